/*
 * Draws a row of front-camera lens buttons and switches the front lens when one is tapped.
 * Ultra-wide uses tag 1, standard uses tag 0, and an optional tele button uses tag 2. Building the
 * view adds a background, one sliding highlight image and the buttons, then marks the button that
 * matches the stored front lens type. A click first checks that a different lens was chosen and
 * that the camera is idle and previewing. It then writes the lens type (and the sensor crop, when
 * tele is supported) to settings, animates the highlight and tint, prepares a preview transition,
 * and asks the engine to switch or reconnect. The activity's UI thread starts and cancels every
 * animation set.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.ElasticCustom;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;

import java.util.ArrayList;

/**
 * Each button's tag is its lens type, and that tag is also its key in mButtonList, so one value
 * ties the button, the settings value and the selection together.
 */
public class FrontLensChangeGroup extends GLViewGroup implements GLView.ClickListener {
    private static final String TAG = "FrontLensChangeGroup";
    /**
     * The selected button gets the full tint, and the tint animation ramps from zero alpha up to
     * this color's alpha.
     */
    private final int TINT_COLOR = GLContext.getColor(R.color.default_black_color);
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    private final Engine mEngine;

    private final MenuManager mMenuManager;
    /**
     * SparseArray keeps its keys in order, so refreshButton visits the buttons as 0, 1, 2 whatever
     * order they were added in.
     */
    private final SparseArray<GLButton> mButtonList = new SparseArray<>();
    /**
     * When this is false, only two buttons exist, and a stored lens type of 2 is shown and
     * compared as 0.
     */
    private boolean mSupportTeleLensType;
    /**
     * One highlight image is shared by all buttons and is moved under whichever one is selected.
     */
    private GLImage mButtonSelectBg;
    /**
     * The last animation set started, kept so that a new lens change or clear() can cancel it
     * while it runs.
     */
    private AnimatorSet mAnimatorSet;

    public FrontLensChangeGroup(CameraContext cameraContext, Engine engine, MenuManager menuManager, float left, float top, float width, float height, boolean supportTeleLensType) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mEngine = engine;
        mMenuManager = menuManager;
        mSupportTeleLensType = supportTeleLensType;
        init();
    }

    @Override
    public void clear() {
        // The cancel is posted to the UI thread rather than run here, so it may run after the
        // button list below has been emptied.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }
        mButtonList.clear();
        super.clear();
    }

    /**
     * Every condition must hold before a lens change. For example, a super video stabilization
     * value of 1, a running shutter timer or a pressed record key each block switching.
     */
    private boolean isWideLensChangingAvailable() {
        return (mCameraContext.isShootingModeActivated()
                && mMenuManager.getBaseMenuController().isCurrentFocusItemSelected()
                && mEngine.isCurrentState(Engine.State.PREVIEWING)
                && !mCameraContext.isRecording()
                && (mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE))
                && !mCameraContext.getVisualInteractionProvider().isPreviewAnimationRunning()
                && !mEngine.getShutterTimerManager().isTimerRunning() && !mCameraContext.isRecordKeyPressed()
                && mCameraSettings.getSuperVideoStabilization() != 1);
    }

    @Override
    public boolean onClick(GLView view) {
        Log.i(TAG, "onClick");
        boolean result = false;
        // Only ultra-wide uses camera id 102. Standard and tele both run on id 1 and differ only
        // by sensor crop.
        int cameraId = 1;
        int prevLens = mCameraSettings.getFrontCameraLensType();
        // Without tele support, a stored tele lens type is treated as the standard lens
        if (!mSupportTeleLensType && prevLens == 2) {
            prevLens = 0;
        }

        // Tapping the lens already in use, or tapping while the camera is busy, returns false and
        // leaves settings untouched.
        if (view.getTag() == prevLens) {
            Log.v(TAG, "onClick returned - same lens type");
        } else if (!isWideLensChangingAvailable()) {
            Log.v(TAG, "onClick returned - LensChanging is not available");
        } else {
            if (view.getTag() == 1) {
                cameraId = 102;
                SamsungAnalyticsLogUtil.sendSALog("2012");
                mCameraContext.getCameraSettings().setFrontCameraLensType(1);
            } else if (view.getTag() == 2) {
                cameraId = 1;
                mCameraContext.getCameraSettings().setFrontCameraLensType(2);
                if (mSupportTeleLensType) {
                    SamsungAnalyticsLogUtil.sendSALog("2013");
                    mCameraContext.getCameraSettings().setSensorCrop(1);
                }
            } else {
                cameraId = 1;
                mCameraContext.getCameraSettings().setFrontCameraLensType(0);
                if (mSupportTeleLensType) {
                    SamsungAnalyticsLogUtil.sendSALog("2012");
                    mCameraContext.getCameraSettings().setSensorCrop(0);
                }
            }

            // This must run after the settings write, because refreshButton reads the new lens
            // type to pick which button to select.
            startButtonChangeAnimation();
            mEngine.getAeAfManager().resetAeAfAwb();
            if (mCameraContext.getVisualInteractionProvider() != null) {
                // Without seamless lens change, preview animation 5 is always prepared. With it,
                // 11 is used for moving to ultra-wide and 10 for moving from ultra-wide to id 1. A
                // change between standard and tele prepares no animation.
                if (!Feature.SUPPORT_SEAMLESS_LENS_CHANGE_VI) {
                    mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(5, true);
                } else if (cameraId == 102) {
                    mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(11, true);
                } else if (prevLens == 1 && cameraId == 1) {
                    mCameraContext.getVisualInteractionProvider().preparePreviewAnimation(10, true);
                }
            }

            // Switching from standard to tele keeps id 1, so no camera switch happens. Only the
            // sensor crop setting differs.
            if (cameraId != mCameraSettings.getCameraId()) {
                mEngine.switchCamera(cameraId, false);
            }

            // With sensor crop support, the engine reconnects only when the camera id changes.
            // Without it, every accepted click reconnects, including standard to tele.
            if (Feature.SUPPORT_SENSOR_CROP) {
                if (cameraId != mCameraSettings.getCameraId()) {
                    mEngine.reconnectMaker(cameraId);
                }
            } else {
                mEngine.reconnectMaker(cameraId);
            }

            result = true;
        }
        return result;
    }

    public void refresh() {
        // This re-syncs the selection with settings instantly, with no animation.
        refreshButton(null);
    }

    private Animator getButtonTintAlphaOnAnimation(GLButton button) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.f);
        animator.setDuration(GLContext.getInteger(R.integer
                .animation_duration_zoom_change_button_tint_alpha));
        // The alpha follows the animated fraction. For example, at 0.5 with a tint alpha of 255,
        // the alpha is (int) 127.5 = 127, while the RGB stays fixed.
        animator.addUpdateListener(animation -> button.setTint(Color.argb(
                (int) ((float) animation.getAnimatedValue() * Color.alpha(
                        TINT_COLOR)), Color.red(TINT_COLOR),
                Color.green(TINT_COLOR), Color.blue(TINT_COLOR))));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end, the final state is applied from the button's current selection. A
                // button deselected during the animation loses its tint instead of keeping it.
                if (button.isSelected()) {
                    button.setTint(TINT_COLOR);
                } else {
                    button.resetTint();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    private Animator getSelectBGImageAnimation(GLButton destButton) {
        float startPos = mButtonSelectBg.getLayoutX();
        float destPos = destButton.getLayoutX();
        // The highlight moves by the full difference scaled by the fraction. For example, from x 0
        // to x 120, a fraction of 0.5 places it at 60.
        float totalTranslation = destPos - startPos;

        ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.f);
        animator.setInterpolator(new ElasticCustom(1.f, .96f));
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_move));
        animator.addUpdateListener(animation -> mButtonSelectBg.moveLayoutAbsolute(
                startPos + totalTranslation * (float) animation.getAnimatedValue(), 0.f));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the destination's exact X, so the highlight rests precisely under the
                // button whatever the interpolator's last value was.
                mButtonSelectBg.moveLayoutAbsolute(destButton.getLayoutX(), 0.f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    private void init() {
        // background
        float backgroundHeight = GLContext.getDimension(R.dimen
                .overlay_layout_zoom_group_background_height);
        float buttonWidth = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size);
        // The nine-patch spans the full width and is centered vertically inside the group's
        // height.
        GLNinePatch buttonBg = new GLNinePatch(mCameraContext.getGLContext(), 0f, (getHeight() - backgroundHeight) / 2, getWidth(), backgroundHeight, R.drawable.camera_lens_ic_bg_2);
        addView(buttonBg);

        mButtonSelectBg = new GLImage(mCameraContext.getGLContext(), 0, 0, buttonWidth, getHeight(), true, R.drawable.camera_lens_ic_focused_bg);
        addView(mButtonSelectBg);

        float nextItemPosX = 0f;
        float separation = 0;
        if (mSupportTeleLensType) {
            // With three buttons there are two equal gaps. For example, width 300 and button 80
            // give (300 - 240) / 2 = 30, so buttons sit at 0, 110 and 220.
            separation = (getWidth() - 3f * buttonWidth) / 2f;
        } else {
            // With two buttons there is one gap that pushes standard to the right edge. For
            // example, 300 - 160 = 140, so buttons sit at 0 and 220.
            separation = getWidth() - 2f * buttonWidth;
        }

        GLViewGroup buttonViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0f, 0f, getWidth(), getHeight());
        GLButton wideButton = new GLButton(mCameraContext.getGLContext(), 0, 0, buttonWidth, getHeight(),
                R.drawable.camera_lens_ic_front_ultrawide, R.drawable.camera_lens_ic_front_ultrawide, 0);
        wideButton.setTag(1);
        wideButton.setTitle(GLContext.getString(R.string.front_ultra_wide));
        wideButton.setClickListener(this);
        wideButton.enableRippleEffect(false);
        wideButton.setRotatable(true);
        wideButton.setRotateAnimation(true);
        wideButton.setCenterPivot(true);
        // The wide button is created at 0 and then moved. The later buttons get their X directly
        // from nextItemPosX in the constructor.
        wideButton.moveLayoutAbsolute(nextItemPosX, 0.f);
        nextItemPosX += buttonWidth + separation;
        mButtonList.append((Integer) wideButton.getTag(), wideButton);
        buttonViewGroup.addView(wideButton);

        GLButton standardButton = new GLButton(mCameraContext.getGLContext(), nextItemPosX, 0, buttonWidth, getHeight(),
                R.drawable.camera_lens_ic_front_standard, R.drawable.camera_lens_ic_front_standard, 0);
        standardButton.setTag(0);
        standardButton.setTitle(GLContext.getString(R.string.front_wide_zoom));
        standardButton.setClickListener(this);
        standardButton.enableRippleEffect(false);
        standardButton.setRotatable(true);
        standardButton.setRotateAnimation(true);
        standardButton.setCenterPivot(true);
        nextItemPosX += buttonWidth + separation;
        mButtonList.append((Integer) standardButton.getTag(), standardButton);
        buttonViewGroup.addView(standardButton);

        if (mSupportTeleLensType) {
            GLButton telephotoButton = new GLButton(mCameraContext.getGLContext(), nextItemPosX, 0, buttonWidth, getHeight(),
                    R.drawable.camera_lens_ic_front_tele, R.drawable.camera_lens_ic_front_tele, 0);
            telephotoButton.setTag(2);
            telephotoButton.setTitle(GLContext.getString(R.string.front_normal_zoom));
            telephotoButton.setClickListener(this);
            telephotoButton.enableRippleEffect(false);
            telephotoButton.setRotatable(true);
            telephotoButton.setRotateAnimation(true);
            telephotoButton.setCenterPivot(true);
            mButtonList.append((Integer) telephotoButton.getTag(), telephotoButton);
            buttonViewGroup.addView(telephotoButton);
        }
        // The first selection is applied with no animation, so the highlight starts under the
        // stored lens's button.
        refreshButton(null);
        addView(buttonViewGroup);
    }

    /**
     * When a list is given, a newly selected button queues slide and tint animators into it.
     * Without a list, the tint and highlight position are set at once. A button that was already
     * selected just has its tint and highlight reapplied. All other buttons are deselected, their
     * accessibility subtitle is set to not selected, and their tint is cleared.
     */
    private synchronized void refreshButton(@Nullable ArrayList<Animator> animatorArrayList) {
        int buttonCount = mButtonList.size();
        int targetLensId = mCameraSettings.getFrontCameraLensType();
        // This is the same tele-to-standard mapping as in onClick, so the highlight agrees with
        // which click is ignored as "same lens".
        if (!mSupportTeleLensType && targetLensId == 2) {
            targetLensId = 0;
        }
        int nextTag = 0;
        for (int i = 0; i < buttonCount; i++) {
            GLButton currentButton = mButtonList.valueAt(i);
            nextTag = (int) currentButton.getTag();
            if (nextTag == targetLensId) {
                if (!currentButton.isSelected()) {
                    currentButton.setSelected(true);
                    currentButton.setSubTitle(mCameraContext.getContext().getString(R.string.tts_selected));
                    if (animatorArrayList != null) {
                        animatorArrayList.add(getSelectBGImageAnimation(currentButton));
                        animatorArrayList.add(getButtonTintAlphaOnAnimation(currentButton));
                    } else {
                        currentButton.setTint(GLContext.getColor(R.color.default_black_color));
                        mButtonSelectBg.moveLayoutAbsolute(currentButton.getLayoutX(), 0.f);
                    }
                } else {
                    currentButton.setTint(GLContext.getColor(R.color.default_black_color));
                    mButtonSelectBg.moveLayoutAbsolute(currentButton.getLayoutX(), 0.f);
                }
            } else {
                currentButton.setSelected(false);
                currentButton.setSubTitle(mCameraContext.getContext().getString(R.string.tts_not_selected));
                currentButton.resetTint();
            }
        }
    }

    private void startButtonChangeAnimation() {
        ArrayList<Animator> animators = new ArrayList<>();

        // A running set is cancelled first so that two highlight slides do not move the same image
        // at once.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }
        refreshButton(animators);

        // If the target button was already selected, refreshButton queues nothing and no set is
        // created or started.
        if (!animators.isEmpty()) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animators);
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::start);
        }
    }
}
