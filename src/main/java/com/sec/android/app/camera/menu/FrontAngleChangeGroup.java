/*
 * Builds a two-button toggle that switches the front camera's sensor crop setting between 0 and 1,
 * with a highlight image that slides behind the selected button. init stacks a nine-patch
 * background, the highlight and a child group holding both buttons, and stores the buttons in
 * mButtonList keyed by their tag. A click writes the new crop value to the settings, then
 * refreshButton collects slide and tint animators that play together on the UI thread.
 * updateAngleChangeButton and init call refreshButton without a list, so the current state is
 * applied instantly; mAnimatorSet keeps the last set so it can be cancelled.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;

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

public class FrontAngleChangeGroup extends GLViewGroup implements GLView.ClickListener {
    private static final String TAG = "FrontAngleChangeGroup";

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;
    private final MenuManager mMenuManager;

    /**
     * Full-opacity tint for the selected button; the fade animators scale only its alpha and keep
     * its RGB.
     */
    private final int TINT_COLOR = GLContext.getColor(R.color.default_black_color);
    private GLImage mButtonSelectBg;
    /**
     * Keys are the button tags, which equal the sensor crop value each button selects (0 or 1).
     */
    private final SparseArray<GLButton> mButtonList = new SparseArray<>();
    /**
     * The most recently started set, cancelled before a new one starts and in clear().
     */
    private AnimatorSet mAnimatorSet;


    public FrontAngleChangeGroup(CameraContext cameraContext, Engine engine, MenuManager menuManager,
                                 float x, float y, float width, float height) {
        super(cameraContext.getGLContext(), x, y, width, height);
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mEngine = engine;
        mMenuManager = menuManager;

        init();
    }

    @Override
    public void clear() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            // The cancel is posted to the activity's UI thread, the same thread the set is started
            // on in startButtonChangeAnimation.
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }
        // After this refreshButton finds no buttons, so later refreshes do nothing.
        mButtonList.clear();
        super.clear();
    }

    @Override
    public boolean onClick(GLView view) {
        boolean ret = false;

        // Clicks act only while shooting mode is active and the base menu's focused item is
        // selected; otherwise false is returned.
        if (mCameraContext.isShootingModeActivated()
                && mMenuManager.getBaseMenuController().isCurrentFocusItemSelected()) {
            // Clicking the button whose tag already matches the crop setting changes nothing and
            // returns false.
            if (view.getTag() != mCameraSettings.getSensorCrop()) {
                // tag 1: sensor crop on, tag 0: sensor crop off
                if (view.getTag() == 1) {
                    SamsungAnalyticsLogUtil.sendSALog("2013");
                    mCameraContext.getCameraSettings().setSensorCrop(1);
                } else {
                    SamsungAnalyticsLogUtil.sendSALog("2012");
                    mCameraContext.getCameraSettings().setSensorCrop(0);
                }
                // The setting is written first so that refreshButton, inside this call, picks the
                // newly chosen button as the selected one.
                startButtonChangeAnimation();
                // Resets the engine's AeAf manager after the crop value changes.
                mEngine.getAeAfManager().resetAeAfAwb();
                ret = true;
            }
        }
        return ret;
    }

    public void updateAngleChangeButton() {
        // Passing null makes every change instant, with no animation.
        refreshButton(null);
    }

    /**
     * Fades the tint alpha from full to zero; each frame uses alpha = value * alpha(TINT_COLOR),
     * e.g. value 0.5 with alpha 255 gives 127 after the int cast. On end the tint is removed
     * entirely. Cancel does nothing, so a cancelled fade keeps its partial tint until the next
     * refresh sets it.
     */
    private Animator getButtonTintAlphaOffAnimation(final GLButton button) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_tint_alpha));
        animator.addUpdateListener(animation -> button.setTint(
                Color.argb(
                        (int)((Float) animation.getAnimatedValue() * Color.alpha(TINT_COLOR)),
                        Color.red(TINT_COLOR),
                        Color.green(TINT_COLOR),
                        Color.blue(TINT_COLOR))
        ));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.v(TAG, "getButtonTintAlphaOffAnimation onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                button.resetTint();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        return animator;
    }

    /**
     * Reverse of the fade-out: alpha rises from zero to full, and on end the exact TINT_COLOR is
     * set.
     */
    private Animator getButtonTintAlphaOnAnimation(final GLButton button) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_tint_alpha));
        animator.addUpdateListener(animation -> button.setTint(
                Color.argb(
                        (int)((Float) animation.getAnimatedValue() * Color.alpha(TINT_COLOR)),
                        Color.red(TINT_COLOR),
                        Color.green(TINT_COLOR),
                        Color.blue(TINT_COLOR))
        ));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.v(TAG, "getButtonTintAlphaOnAnimation onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                button.setTint(TINT_COLOR);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        return animator;
    }

    private Animator getSelectBGImageAnimation(final GLButton destButton) {
        // Start position and distance are captured when the animator is built, so the slide begins
        // from wherever the highlight sits at that moment.
        float startPos = mButtonSelectBg.getLayoutX();
        float distance = destButton.getLayoutX() - startPos;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new ElasticCustom(1F, 0.96F));
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_zoom_change_button_move));
        // Each frame x = value * distance + startPos; e.g. start 0, destination 200, value 0.5
        // gives x = 100. Y stays 0.
        animator.addUpdateListener(animation -> mButtonSelectBg.moveLayoutAbsolute((Float) animation.getAnimatedValue() * distance + startPos, 0));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.v(TAG, "getSelectBGImageAnimation onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Snaps to the exact destination so the highlight ends aligned with the button
                // whatever the interpolated last frame was.
                mButtonSelectBg.moveLayoutAbsolute(destButton.getLayoutX(), 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        return animator;
    }

    private void init() {
        float iconSize = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_background_height);
        float settingButtonSize = GLContext.getDimension(R.dimen.overlay_layout_zoom_group_button_size);
        float startPos;
        // Gap that places the second button flush with the right edge: width 300 and button size
        // 100 give interval 100, so the change button starts at x = 200.
        float interval = getWidth() - settingButtonSize * 2;

        // add background
        GLNinePatch ninePatch = new GLNinePatch(mCameraContext.getGLContext(), 0, (getHeight() - iconSize) / 2,
                getWidth(), iconSize, R.drawable.camera_lens_ic_bg_2);
        addView(ninePatch);

        // add select bg image
        mButtonSelectBg = new GLImage(mCameraContext.getGLContext(), 0, 0, settingButtonSize,
                getHeight(), true, R.drawable.camera_lens_ic_focused_bg);
        addView(mButtonSelectBg);

        // group for button list
        GLViewGroup zoomGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight());

        startPos = 0;

        // add normal button
        GLButton normalButton = new GLButton(mCameraContext.getGLContext(), startPos, 0, settingButtonSize,
                getHeight(), R.drawable.camera_lens_ic_front_standard, R.drawable.camera_lens_ic_front_standard_focused, 0);
        // Tag 0 matches sensor crop off; the tag is both the key in mButtonList and the value
        // compared with the setting.
        normalButton.setTag(0);
        normalButton.setTitle(GLContext.getString(R.string.front_wide_zoom));
        normalButton.setClickListener(this);
        normalButton.enableRippleEffect(false);
        normalButton.setRotatable(true);
        normalButton.setRotateAnimation(true);
        normalButton.setCenterPivot(true);
        normalButton.moveLayoutAbsolute(startPos, 0);
        // Moves startPos to the right edge slot for the second button.
        startPos += settingButtonSize + interval;
        mButtonList.append((int)normalButton.getTag(), normalButton);
        zoomGroup.addView(normalButton);

        // add change button
        GLButton changeButton = new GLButton(mCameraContext.getGLContext(), startPos, 0, settingButtonSize,
                getHeight(), R.drawable.camera_lens_ic_front_tele, R.drawable.camera_lens_ic_front_tele_focused, 0);
        // Tag 1 matches sensor crop on.
        changeButton.setTag(1);
        changeButton.setTitle(GLContext.getString(R.string.front_normal_zoom));
        changeButton.setClickListener(this);
        changeButton.enableRippleEffect(false);
        changeButton.setRotatable(true);
        changeButton.setRotateAnimation(true);
        changeButton.setCenterPivot(true);
        mButtonList.append((int)changeButton.getTag(), changeButton);
        zoomGroup.addView(changeButton);

        // Applies the stored crop value instantly so the correct button starts selected before the
        // group is added.
        refreshButton(null);

        addView(zoomGroup);
    }

    /**
     * For the button whose tag matches the crop setting: if it was not yet selected, it is
     * selected and either slide and tint-on animators are added to the list or, with no list, the
     * tint and highlight position are applied at once; if it was already selected, tint and
     * position are applied at once either way. Each other button is deselected and gets a fade-out
     * animator, or an immediate tint reset without a list, whether or not it was selected before.
     */
    private synchronized void refreshButton(@Nullable ArrayList<Animator> animationList) {
        int count = mButtonList.size();
        for(int i = 0; i < count; i++) {
            GLButton button = mButtonList.valueAt(i);
            if (button.getTag() == mCameraSettings.getSensorCrop()) {
                if (!button.isSelected()) {
                    button.setSelected(true);
                    // The subtitle carries the spoken selected or not-selected string for the
                    // button.
                    button.setSubTitle(mCameraContext.getContext().getString(R.string.tts_selected));
                    if (animationList != null) {
                        animationList.add(getSelectBGImageAnimation(button));
                        animationList.add(getButtonTintAlphaOnAnimation(button));
                    } else {
                        button.setTint(GLContext.getColor(R.color.default_black_color));
                        mButtonSelectBg.moveLayoutAbsolute(button.getLayoutX(), 0);
                    }
                } else {
                    button.setTint(GLContext.getColor(R.color.default_black_color));
                    mButtonSelectBg.moveLayoutAbsolute(button.getLayoutX(), 0);
                }
            } else {
                button.setSelected(false);
                button.setSubTitle(mCameraContext.getContext().getString(R.string.tts_not_selected));
                if (animationList != null) {
                    animationList.add(getButtonTintAlphaOffAnimation(button));
                } else {
                    button.resetTint();
                }
            }
        }
    }

    private void startButtonChangeAnimation() {
        // Any running set is cancelled before the new animators are collected, so two sets do not
        // drive the same buttons.
        ArrayList<Animator> animatorList = new ArrayList();
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }

        // collect the button change animations
        refreshButton(animatorList);

        // A new set is created and started only when at least one animator was collected; all of
        // them run at the same time.
        if (!animatorList.isEmpty()) {
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animatorList);
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::start);
        }
    }
}
