/*
 * Builds and runs a two-slider overlay for adjusting an effect's strength and vignette levels,
 * drawn with GL views over the camera preview. The constructor lays out the labels and sliders and
 * leaves them hidden; onShow calls refreshMenu, which makes them visible, loads each slider's step
 * from the camera settings and attaches listeners that write every step change back to those
 * settings. A handler-posted runnable hides the menu after three seconds without input, and each
 * step change restarts that countdown. onHide cancels the countdown and brings back the effect
 * edit button; an ACTION_UP reaching the activity hides the menu at once.
 */
package com.sec.android.app.camera.menu;

import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.util.Util;

public class EffectLevelSliderMenu extends AbstractMenu implements GLView.OrientationChangeListener {
    private static final String TAG = "EffectLevelSliderMenu";
    private final float EFFECT_LEVEL_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.effect_level_text_size);
    private final float EFFECT_LEVEL_TEXT_Y_MARGIN = GLContext.getDimension(R.dimen.effect_level_text_y_margin);
    private final float EFFECT_LEVEL_TEXT_HEIGHT =  GLContext.getDimension(R.dimen.effect_level_text_height);
    private final int EFFECT_LEVEL_SLIDER_WIDTH = (int)GLContext.getDimension(R.dimen.effect_level_slider_width);
    private final int EFFECT_LEVEL_SLIDER_HEIGHT = (int)GLContext.getDimension(R.dimen.effect_level_group_height);
    private final int EFFECT_LEVEL_SLIDER_GROUP_WIDTH = (int)GLContext.getDimension(R.dimen.effect_level_group_width);
    private final int EFFECT_LEVEL_SLIDER_GROUP_HEIGHT = (int)GLContext.getDimension(R.dimen.effect_level_group_height);
    /**
     * Left edge of the slider area: the side quick-setting width plus a 4:3 width derived from
     * screen height, minus a side margin. For example, with a 1080 px tall screen the 4:3 part is
     * 1440 px, so the group starts at 1440 plus the quick-setting width minus the margin.
     */
    private final float EFFECT_LEVEL_SLIDER_GROUP_POS_X = GLContext.getDimension(R.dimen.side_quick_setting_width) + GLContext.getScreenHeightPixels() * 4.0F / 3.0F
    - GLContext.getDimension(R.dimen.effect_level_group_pos_side_margin);
    private final int EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN = (int)GLContext.getDimension(R.dimen.effect_level_group_pos_x_margin);
    /**
     * Centers the slider group vertically. For example, a 1080 px screen and a 400 px group give
     * (1080 - 400) / 2 = 340.
     */
    private final int EFFECT_LEVEL_SLIDER_GROUP_POS_Y = (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT) / 2;
    private final int EFFECT_LEVEL_SLIDER_TOUCH_AREA_WIDTH = (int)GLContext.getDimension(R.dimen.effect_level_touch_area_width);
    private final int EFFECT_LEVEL_SLIDER_TOUCH_AREA_HEIGHT = (int)GLContext.getDimension(R.dimen.effect_level_touch_area_height);
    private final int EFFECT_LEVEL_SLIDER_WIDTH_INTERVAL = (int)GLContext.getDimension(R.dimen.effect_level_width_interval);
    private final int EFFECT_LEVEL_SLIDER_PROGRESS_BAR_HEIGHT = (int)GLContext.getDimension(R.dimen.effect_level_slider_progress_bar_height);
    private final int EFFECT_LEVEL_TEXT_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    /**
     * Step counts for the two sliders and their gauge zero-step offsets come from integer
     * resources, so the range can change without code changes.
     */
    private final int EFFECT_STRENGTH_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.effect_strength_level_num_of_step);
    private final int EFFECT_VIGNETTE_LEVEL_NUM_OF_STEP = GLContext.getInteger(R.integer.effect_vignette_level_num_of_step);
    private final int EFFECT_LEVEL_PRESET_VALUE_OFFSET = GLContext.getInteger(R.integer.effect_level_menu_value_offset);
    private final int EFFECT_STRENGTH_LEVEL_VALUE_OFFSET = GLContext.getInteger(R.integer.effect_level_strength_value_offset);
    private final int EFFECT_LEVEL_INDICATOR_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.effect_level_indicator_text_font_size);
    private final int EFFECT_LEVEL_INDICATOR_TEXT_COLOR = GLContext.getColor(R.color.title_text_color);
    private final int EFFECT_LEVEL_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int EFFECT_LEVEL_TEXT_STROKE_COLOR = GLContext.getColor(R.color.mode_text_stroke_color);

    /**
     * Posted by restartSliderMenuTimer; the isActive check keeps a run that lands after the menu
     * is already closed from hiding it a second time.
     */
    private Runnable mHideEffectLevelSliderMenuRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCameraContext != null && isActive()) {
                hideMenu();
            }
        }
    };

    /**
     * Full-screen container that holds both sliders; the labels are added to the menu directly
     * rather than to this group.
     */
    private GLViewGroup mEffectSliderGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, GLContext.getScreenWidthPixelsExceptNavigation(), GLContext.getScreenHeightPixels());
    /**
     * Caches the last strength step reported by the slider; the initial 100 is replaced on the
     * first step change.
     */
    private int mStrengthStep = 100;
    private int mVignetteStep;
    /**
     * Measured label widths are used both to size the labels and to center each one on its
     * slider's left edge.
     */
    private float mStrengthTextWidth = Util.getStringWidth(
            GLContext.getString(R.string.EFFECT_STRENGTH),
            EFFECT_LEVEL_TEXT_FONT_SIZE,
            Util.getRobotoLightFont());
    private float mVignetteTextWidth = Util.getStringWidth(
            GLContext.getString(R.string.EFFECT_VIGNETTE),
            EFFECT_LEVEL_TEXT_FONT_SIZE,
            Util.getRobotoLightFont());
    /**
     * Initial label x is the strength slider's x minus half the label width, and y sits one text
     * margin below the bottom of the vertically centered group.
     */
    private GLText mStrengthText = new GLText(mCameraContext.getGLContext(),
            EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN - mStrengthTextWidth / 2,
            EFFECT_LEVEL_TEXT_Y_MARGIN + (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT) / 2 + EFFECT_LEVEL_SLIDER_GROUP_HEIGHT,
            mStrengthTextWidth, EFFECT_LEVEL_TEXT_HEIGHT, GLContext.getString(R.string.EFFECT_STRENGTH),
            EFFECT_LEVEL_INDICATOR_TEXT_FONT_SIZE,
            EFFECT_LEVEL_INDICATOR_TEXT_COLOR, false);
    /**
     * Same placement as the strength label, shifted right by one slider group width plus the gap
     * between sliders, which matches the vignette slider's x offset.
     */
    private GLText mVignetteText = new GLText(mCameraContext.getGLContext(),
            EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN + (EFFECT_LEVEL_SLIDER_WIDTH_INTERVAL + EFFECT_LEVEL_SLIDER_GROUP_WIDTH) - mVignetteTextWidth /2,
            EFFECT_LEVEL_TEXT_Y_MARGIN + (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT) / 2 + EFFECT_LEVEL_SLIDER_GROUP_HEIGHT,
            mVignetteTextWidth, EFFECT_LEVEL_TEXT_HEIGHT, GLContext.getString(R.string.EFFECT_VIGNETTE),
            EFFECT_LEVEL_INDICATOR_TEXT_FONT_SIZE,
            EFFECT_LEVEL_INDICATOR_TEXT_COLOR, false);

    private GLSlider mStrengthSlider;
    private GLSlider mVignetteSlider;

    public EffectLevelSliderMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
                                 int viewId, GLViewGroup glParentView, MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot, int zOrder, int slideDirection) {
        super(cameraContext, engine, menuManager, viewId, glParentView, menuResourceDepot, zOrder, true);

        // Label text, font, stroke and visibility 4 are set here; the labels stay at visibility 4
        // until refreshMenu sets 0.
        mStrengthText.setText(GLContext.getString(R.string.EFFECT_STRENGTH),
                EFFECT_LEVEL_TEXT_FONT_SIZE,
                EFFECT_LEVEL_TEXT_FONT_COLOR);
        mStrengthText.setRotatable(true);
        mStrengthText.setAlign(1, 2);
        mStrengthText.setTextFont(Util.getRobotoRegular());
        mStrengthText.setStroke(true, EFFECT_LEVEL_TEXT_STROKE_WIDTH, EFFECT_LEVEL_TEXT_STROKE_COLOR);
        mStrengthText.setVisibility(4);
        // Label position for each rotated orientation
        mStrengthText.setLeftTop(3, EFFECT_LEVEL_SLIDER_GROUP_POS_X,
                GLContext.getScreenHeightPixels() - (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT) / 2);
        mStrengthText.setLeftTop(2,EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN - mStrengthTextWidth /2
                + mStrengthTextWidth, (GLContext.getScreenHeightPixels() + EFFECT_LEVEL_SLIDER_GROUP_HEIGHT)/2.0F + EFFECT_LEVEL_TEXT_Y_MARGIN + EFFECT_LEVEL_TEXT_HEIGHT);
        mStrengthText.setLeftTop(1,EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_TEXT_HEIGHT, (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT)/2.0F);

        addView(mStrengthText);

        // Both sliders use the same size, background and touch expansion; they differ only in x
        // position, step count, zero step and the setting they write.
        mStrengthSlider = new GLSlider(mCameraContext.getGLContext(),
                EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN, EFFECT_LEVEL_SLIDER_GROUP_POS_Y,
                EFFECT_LEVEL_SLIDER_WIDTH, EFFECT_LEVEL_SLIDER_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg,
                EFFECT_STRENGTH_LEVEL_NUM_OF_STEP, true);

        // Writes each step directly to the strength setting; refreshMenu later replaces this
        // listener with one that also restarts the hide timer.
        mStrengthSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

            @Override
            public void onStepChanged(int step) {
                mCameraContext.getCameraSettings().setEffectStrengthLevel(step);
            }
        });

        mStrengthSlider.setTitle(GLContext.getString(R.string.EFFECT_STRENGTH) + GLContext.getString(R.string.SEEK_CONTROL));

        mStrengthSlider.setClickable(true);
        mStrengthSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mStrengthSlider.setGaugeZeroStep(EFFECT_STRENGTH_LEVEL_VALUE_OFFSET);
        // Widens the touch target around the slider's center beyond its drawn size.
        mStrengthSlider.expandTouchAreaFromCenter(EFFECT_LEVEL_SLIDER_TOUCH_AREA_WIDTH, EFFECT_LEVEL_SLIDER_TOUCH_AREA_HEIGHT);

        mStrengthSlider.setVisibility(4);
        mEffectSliderGroup.addView(mStrengthSlider);

        mVignetteStep = 0;

        mVignetteText.setText(GLContext.getString(R.string.EFFECT_VIGNETTE),
                EFFECT_LEVEL_TEXT_FONT_SIZE,
                EFFECT_LEVEL_TEXT_FONT_COLOR);
        mVignetteText.setRotatable(true);
        mVignetteText.setAlign(1, 2);
        mVignetteText.setTextFont(Util.getRobotoRegular());
        mVignetteText.setStroke(true, EFFECT_LEVEL_TEXT_STROKE_WIDTH, EFFECT_LEVEL_TEXT_STROKE_COLOR);
        // Only the vignette label registers for orientation changes, and onOrientationChanged
        // updates both labels from that one callback.
        mVignetteText.setOrientationChangeListener(this);
        mVignetteText.setVisibility(4);
        mVignetteText.setLeftTop(3, EFFECT_LEVEL_SLIDER_GROUP_POS_X + (EFFECT_LEVEL_SLIDER_GROUP_WIDTH + EFFECT_LEVEL_SLIDER_WIDTH_INTERVAL),
                GLContext.getScreenHeightPixels() - (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT) / 2);
        mVignetteText.setLeftTop(2, EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN + (EFFECT_LEVEL_SLIDER_WIDTH_INTERVAL + EFFECT_LEVEL_SLIDER_GROUP_WIDTH) - mVignetteTextWidth /2
                + mVignetteTextWidth, (GLContext.getScreenHeightPixels() + EFFECT_LEVEL_SLIDER_GROUP_HEIGHT)/2.0F + EFFECT_LEVEL_TEXT_Y_MARGIN + EFFECT_LEVEL_TEXT_HEIGHT);
        // In orientation 1 the label x is measured from the far side of the second slider group,
        // pulled back by the progress bar height.
        mVignetteText.setLeftTop(1, EFFECT_LEVEL_SLIDER_GROUP_POS_X + (EFFECT_LEVEL_SLIDER_GROUP_WIDTH * 2 + EFFECT_LEVEL_SLIDER_WIDTH_INTERVAL - EFFECT_LEVEL_SLIDER_PROGRESS_BAR_HEIGHT), (GLContext.getScreenHeightPixels() - EFFECT_LEVEL_SLIDER_GROUP_HEIGHT) / 2.0F);
        addView(mVignetteText);

        mVignetteSlider = new GLSlider(mCameraContext.getGLContext(), EFFECT_LEVEL_SLIDER_GROUP_POS_X + EFFECT_LEVEL_SLIDER_GROUP_POS_X_MARGIN + (EFFECT_LEVEL_SLIDER_WIDTH_INTERVAL + EFFECT_LEVEL_SLIDER_GROUP_WIDTH), EFFECT_LEVEL_SLIDER_GROUP_POS_Y,
                EFFECT_LEVEL_SLIDER_WIDTH, EFFECT_LEVEL_SLIDER_HEIGHT,
                R.drawable.camera_pro_mode_progress_bar_bg,
                EFFECT_VIGNETTE_LEVEL_NUM_OF_STEP, true);

        mVignetteSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

            @Override
            public void onStepChanged(int step) {
                mCameraContext.getCameraSettings().setEffectVignetteLevel(step);
            }
        });

        mVignetteSlider.setTitle(GLContext.getString(R.string.EFFECT_VIGNETTE) + GLContext.getString(R.string.SEEK_CONTROL));

        mVignetteSlider.setClickable(true);
        mVignetteSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mVignetteSlider.setGaugeZeroStep(EFFECT_LEVEL_PRESET_VALUE_OFFSET);
        mVignetteSlider.expandTouchAreaFromCenter(EFFECT_LEVEL_SLIDER_TOUCH_AREA_WIDTH, EFFECT_LEVEL_SLIDER_TOUCH_AREA_HEIGHT);

        mVignetteSlider.setVisibility(4);

        mEffectSliderGroup.addView(mVignetteSlider);
        // The slider group is added after both labels, so it comes later among the menu's
        // children.
        addView(mEffectSliderGroup);
    }

    /**
     * The four animation hooks are empty; showing and hiding work is done in onShow and onHide.
     */
    @Override
    protected void onShowAnimationStart(Animation anim) {
    }

    @Override
    protected void onShowAnimationEnd(Animation anim) {
    }

    @Override
    protected void onHideAnimationStart(Animation anim) {
    }

    @Override
    protected void onHideAnimationEnd(Animation anim) {
    }



    /**
     * Any ACTION_UP delivered to the activity while the menu is up, such as a tap outside the
     * sliders, closes it and is consumed; other actions pass through unhandled.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        boolean consumed = false;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideMenu();
            consumed = true;
        }

        return consumed;
    }

    /**
     * Cancels the pending auto-hide so it cannot fire after the menu is closed, then asks the
     * overlay controller to show the effect edit button again.
     */
    @Override
    public void onHide() {
        stopSliderMenuTimer();
        mMenuManager.getBaseMenuController().getOverlayLayoutController().showEffectEditButton();
    }
    /**
     * Orientations 0 to 2 restore each label to its measured text width. Orientation 3 widens both
     * labels to the group height, and in right-to-left locales uses alignment 3 instead of 1. Any
     * other value leaves the labels unchanged.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        switch (orientation) {
            case 0:
            case 1:
            case 2:
                if (mVignetteText != null) {
                    mVignetteText.setSize(mVignetteTextWidth, EFFECT_LEVEL_TEXT_HEIGHT);
                    mVignetteText.setAlign(1, 2);
                }

                if (mStrengthText != null) {
                    mStrengthText.setSize(mStrengthTextWidth, EFFECT_LEVEL_TEXT_HEIGHT);
                    mStrengthText.setAlign(1, 2);
                }
                break;

            case 3:
                if (mVignetteText != null) {
                    mVignetteText.setSize(EFFECT_LEVEL_SLIDER_GROUP_HEIGHT, EFFECT_LEVEL_TEXT_HEIGHT);
                    if (Util.isLocaleRTL()) {
                        mVignetteText.setAlign(3, 2);
                    } else {
                        mVignetteText.setAlign(1, 2);
                    }
                }
                if(mStrengthText != null) {
                    mStrengthText.setSize(EFFECT_LEVEL_SLIDER_GROUP_HEIGHT, EFFECT_LEVEL_TEXT_HEIGHT);
                    if (Util.isLocaleRTL()) {
                        mStrengthText.setAlign(3, 2);
                    } else {
                        mStrengthText.setAlign(1, 2);
                    }
                }
                break;
        }
    }

    /**
     * Reloads the slider state first and only then starts the three-second countdown, so the menu
     * opens showing current values.
     */
    @Override
    public void onShow() {
        SemLog.secV(TAG, "onShow()");

        if (mEffectSliderGroup != null) {

            refreshMenu();
            restartSliderMenuTimer();
        }
    }

    /**
     * Runs on every show. It makes the four views visible and reloads each slider's step from the
     * settings, so values changed while the menu was hidden are picked up.
     */
    public void refreshMenu() {

        mVignetteSlider.setVisibility(0);
        mVignetteText.setVisibility(0);

        mStrengthSlider.setVisibility(0);
        mStrengthText.setVisibility(0);

        // Replaces the constructor's listener: each step restarts the hide countdown, caches the
        // step and writes it to settings only while the menu is active.
        mStrengthSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                SemLog.secV(TAG, "onStepChanged[Strength] : " + step);
                restartSliderMenuTimer();
                mStrengthStep = step;

                if (isActive()) {
                    mCameraContext.getCameraSettings().setEffectStrengthLevel(mStrengthStep);
                }
            }
        });
        // Sends an analytics event when a touch on the strength slider ends or is cancelled;
        // returning false leaves the slider's own drag handling in place.
        mStrengthSlider.setTouchListener(new GLView.TouchListener() {

            @Override
            public boolean onTouch(GLView view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                    SamsungAnalyticsLogUtil.sendSALog("5014");
                }

                return false;
            }
        });
        // The listener is attached before the step is loaded from settings.
        mStrengthSlider.setCurrentStep(mCameraContext.getCameraSettings().getEffectStrengthLevel());

        // Mirrors the strength listener for the vignette level, writing to the vignette setting
        // instead.
        mVignetteSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                SemLog.secV(TAG, "onStepChanged[Vignette] : " + step);
                restartSliderMenuTimer();
                mVignetteStep = step;

                if (isActive()) {
                    mCameraContext.getCameraSettings().setEffectVignetteLevel(mVignetteStep);
                }
            }
        });
        // Same end-of-touch analytics as the strength slider, with its own event code.
        mVignetteSlider.setTouchListener(new GLView.TouchListener() {

            @Override
            public boolean onTouch(GLView view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) {
                    SamsungAnalyticsLogUtil.sendSALog("5015");
                }

                return false;
            }
        });

        mVignetteSlider.setCurrentStep(mCameraContext.getCameraSettings().getEffectVignetteLevel());
    }

    /**
     * Removing any queued runnable before posting keeps at most one hide pending, so each call
     * pushes the deadline a full 3000 ms ahead. For example, a step change at 2.5 s moves the hide
     * from 3 s to 5.5 s.
     */
    public void restartSliderMenuTimer() {
        if(mCameraContext != null) {
            mCameraContext.getMainHandler()
                    .removeCallbacks(mHideEffectLevelSliderMenuRunnable);
            mCameraContext.getMainHandler().
                    postDelayed(mHideEffectLevelSliderMenuRunnable, 3000L);
        }
    }

    /**
     * Cancels the pending auto-hide without posting a new one; onHide uses it so a closed menu
     * leaves no timer queued on the main handler.
     */
    public void stopSliderMenuTimer() {
        if(mCameraContext != null) {
            mCameraContext.getMainHandler().
                    removeCallbacks(mHideEffectLevelSliderMenuRunnable);
        }
    }
}
