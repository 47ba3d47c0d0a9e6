/*
 * Builds the manual-control shooting screen from a data-bound layout and places its control panel,
 * histograms, false-colour bar and long-exposure text for the orientation (0, 90 or -90) and for
 * either the preview rect or, in display-plus mode 3, displayPlusRect. A lock button toggles a
 * screen lock under which this view swallows touches and some key presses and dims most children.
 * Panel item clicks arrive in onValueChanged and become presenter, zoom and slider-container
 * calls, with activeSliderId tracking the open slider. inflateView must run before anything
 * reading binding, and initialize before anything using touchHandler; the slider container is
 * inflated on first use.
 */
package camera.pro;

import android.view.ViewTreeObserver;
import app.animation.ViewActionRunnable;
import app.animation.util.Trigger;
import app.databinding.ProShootingModeBindingBase;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.ScreenElement;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.camera.touch.ViewVisibilityManager;
import app.camera.zoom.CameraActionConsumer;
import app.camera.pro.MultiTypeHolder;
import app.camera.scene.SwitchConsumer;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.capture.AdvancedPrepareCaptureReqTask;
import app.click.ViewClickHandler;
import app.promode.ProModeConfig;
import app.promode.ProUtil;
import app.listeners.LongClickHandler;
import app.evnefen.CameraPresenterAdapter;
import app.popup.ComposeMath;
import app.dralatia.SliderListener;
import app.recording4.LifecycleListener;
import app.recording4.ShootingModeView;

import animators.MenuItemMap;
import animators.ScanLayoutChangeListener;
import quatavik.OnValueChangedListener;
import camera.preset.PresetBarController;
import camera.dialer.DralaTiaConsumer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Optional;

/**
 * The view is its own touch listener (registered in inflateView), the value-changed listener of
 * the control panel and of the slider container's buttons, and a Trigger whose onTrigger opens the
 * expanded histogram.
 */
public final class ProModeView extends ShootingModeView implements AeAfManager, OnValueChangedListener, View.OnTouchListener, SliderListener, Trigger {
    /**
     * Holds the fade-out then fade-in set built by updateQuataVikAnimated; a running set is
     * cancelled before a new one is built and in startDisplayPlus, so two fades never overlap on
     * the panel.
     */
    public AnimatorSet panelAnimator;
    /**
     * Null until inflateView runs; almost every method dereferences it without a check.
     */
    public ProShootingModeBindingBase binding;
    /**
     * Collects the panel, the histograms when supported and, once inflated, the slider container;
     * initialize applies SwitchConsumer(5) only to the entries present at that moment.
     */
    public final ArrayList sliderViews = new ArrayList();
    /**
     * Set by updateGuide; when true, getGuidePositionX adds the dot layer height and margin as
     * extra spacing.
     */
    public boolean guideShown;
    /**
     * Cached so setLensItemSelected can skip repeated updateItemVisibility calls for item 0 with
     * an unchanged value.
     */
    public boolean lensItemSelected = false;
    /**
     * Last percent applied to photoItemGuideLine; starts at the top guide value, which
     * setPhotoItemGuideLine also uses as its lower bound.
     */
    public float photoGuidePercent;
    /**
     * Empty until setPreviewRect supplies one; while empty, updateQuataVikAnimated skips
     * repositioning the panel. Several Y computations compare its height with the bottom guide
     * line's Y to choose between centring on the preview and centring between guide lines.
     */
    public Rect previewRect = new Rect();
    /**
     * Only read while displayPlusMode is 3; setDisplayPlusMode replaces it with an empty rect for
     * any other mode.
     */
    public Rect displayPlusRect = new Rect();
    /**
     * Null until getDralaTiaContainer inflates the view stub, so code that must not inflate it
     * (hasActiveSlider, refreshLayout, setPreviewRect, dispatchTouchEvent) checks for null or
     * wraps it in Optional.
     */
    public DralaTiaContainerView sliderContainer;
    /**
     * Set by refreshLayout after a rotation and cleared wherever the panel's display rotation is
     * applied, in updatePanelWidth or in the empty-preview path of updateQuataVikAnimated.
     */
    public boolean layoutPending = false;
    /**
     * Passed unchanged to the PresetBarController built in initialize.
     */
    public final int gestureMode;
    /**
     * Starts at 1; the value 3 switches the panel width, false-colour bar, histograms and panel
     * background rect to layouts based on displayPlusRect.
     */
    public int displayPlusMode = 1;
    /**
     * Combined with screenLocked in getDisplayPlusRestingAlpha; changing it updates the button's
     * alpha at once, without animation.
     */
    public boolean displayPlusDimmed = false;
    /**
     * True while the screen lock is on; read by onInterceptTouchEvent, onTouch, both key handlers
     * and the lock button's touch logic.
     */
    public boolean screenLocked = false;
    /**
     * Dismissed, when not null, by hideLockIcon and by an unlock in setLockState.
     */
    public ActionListener pendingAction;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the lock button; raw values do not depend
     * on the button's own rotation or translation.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Once set during a lock-button gesture, the release is not treated as a tap and the press
     * rings are not faded again on release.
     */
    public boolean touchMoved;
    /**
     * Set in initialize as the square of the scaled touch slop, so distances can be compared
     * without a square root; an 8 px slop gives 64.
     */
    public int touchSlopSquared;
    /**
     * Read once in initialize from ViewConfiguration and used as the delay for both the tap and
     * the long-press runnables.
     */
    public long longPressTimeout;
    /**
     * Posted on the lock button when it is pressed while unlocked; removed on movement beyond the
     * slop and on release.
     */
    public final DelayedActionRunnable tapRunnable = new DelayedActionRunnable(this, 0);
    /**
     * Posted on the lock button when it is pressed while locked; removed on movement beyond the
     * slop, on release and by unlockIfLocked.
     */
    public final DelayedActionRunnable longPressRunnable = new DelayedActionRunnable(this, 1);
    /**
     * Id of the control-panel item whose slider is open; Integer.MIN_VALUE means none. Changed
     * through setActiveSliderId so the panel's item highlight follows it.
     */
    public int activeSliderId = Integer.MIN_VALUE;
    /**
     * Created in initialize; refreshLayout, setPreviewRect, setDisplayPlusEnabled, onTouch and
     * others call it without a null check, so they require initialize to have run.
     * dispatchTouchEvent is the shown caller that checks for null.
     */
    public PresetBarController touchHandler;

    /**
     * Only reads configuration here; binding and touchHandler stay null until inflateView and
     * initialize.
     */
    public ProModeView(Camera activity, int type) {
        super(activity);
        this.photoGuidePercent = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
        this.gestureMode = type;
    }

    /**
     * Marks the gesture as moved so the following ACTION_UP is not taken as a tap that would show
     * the lock toast, then fades the rings and unlocks. Unlike unlockIfLocked it neither checks
     * screenLocked nor removes the long-press callback.
     */
    public static void unlockFromLongPress(ProModeView proView) {
        proView.touchMoved = true;
        proView.fadeOutButtons();
        proView.setLockState(false);
    }

    // Touch handling of the lock button: a tap locks the screen, a long press while locked unlocks it.
    public static boolean onLockButtonTouch(ProModeView proView, View view, MotionEvent event) {
        DelayedActionRunnable tapRunnable = proView.tapRunnable;
        DelayedActionRunnable longPressRunnable = proView.longPressRunnable;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                proView.touchDownX = event.getRawX();
                proView.touchDownY = event.getRawY();
                proView.touchMoved = false;
                // While locked, the two press rings grow in, the outer one 50 ms later, and
                // unlocking waits for the long-press runnable; releasing early cancels it.
                if (proView.screenLocked) {
                    fadeInView(proView.binding.lockPressRing, 0L);
                    fadeInView(proView.binding.lockPressRingOuter, 50L);
                    view.postDelayed(longPressRunnable, proView.longPressTimeout);
                    return true;
                }
                // While unlocked the press only schedules the tap runnable; the lock itself is
                // applied on a qualifying ACTION_UP below.
                view.postDelayed(tapRunnable, proView.longPressTimeout);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement is checked only until the slop is first exceeded; later moves in the
                // same gesture are ignored.
                if (!proView.touchMoved) {
                    float dx = event.getRawX() - proView.touchDownX;
                    float dy = event.getRawY() - proView.touchDownY;
                    // The squared distance is compared with touchSlopSquared, so no square root is
                    // needed. For example, with dx 10 and dy 20 the value is 500, which is under a
                    // 24 px slop (576), so the touch still counts as a press. Once the slop is
                    // exceeded, touchMoved is set and the release no longer counts as a tap.
                    if (dy * dy + dx * dx > proView.touchSlopSquared) {
                        proView.touchMoved = true;
                        view.removeCallbacks(longPressRunnable);
                        view.removeCallbacks(tapRunnable);
                        // When locked, the rings faded in on ACTION_DOWN are faded out here,
                        // because the release path skips the fade for moved gestures.
                        if (proView.screenLocked) {
                            proView.fadeOutButtons();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both runnables are removed on release or cancel so neither fires after the
                // finger has lifted.
                view.removeCallbacks(longPressRunnable);
                view.removeCallbacks(tapRunnable);
                if (!proView.touchMoved) {
                    proView.fadeOutButtons();
                }
                // ACTION_CANCEL never locks or shows the toast; only an ACTION_UP still within the
                // slop of the down point counts. With down at (100, 100), up at (110, 105) and a
                // squared slop of 64, 100 + 25 = 125 exceeds it, so no tap results even if no move
                // was reported.
                if (!proView.touchMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = event.getRawX() - proView.touchDownX;
                    float dy = event.getRawY() - proView.touchDownY;
                    if (dy * dy + dx * dx <= proView.touchSlopSquared) {
                        // A tap while locked only shows the toast; unlocking is left to the long
                        // press.
                        if (proView.screenLocked) {
                            ((ProPresenter) proView.presenter).showTouchLockToast();
                            return true;
                        }
                        // performClick runs the button's click handling and accessibility event,
                        // then setLockState(true) may still refuse when a slider, the zoom group
                        // or a custom option is shown.
                        if (view.getVisibility() == View.VISIBLE) {
                            view.performClick();
                            proView.setLockState(true);
                        }
                    }
                }
                return true;
            // Other actions are not consumed.
            default:
                return false;
        }
    }

    /**
     * Static accessor for the panel's target Y, the same value updateQuataVik uses in landscape.
     */
    public static float getQuataVikY(ProModeView proView) {
        return proView.getQuataVikPositionY();
    }

    /**
     * In mode 3 the panel is centred between the top and bottom guide lines: with guides at 200
     * and 1800 and a 400 px panel, Y is (200 + 1800 - 400) / 2 = 800, so its centre sits at 1000.
     * Other modes use the preview-based landscape position.
     */
    private float getQuataVikPositionY() {
        if (displayPlusMode != 3) {
            return getQuataVikLandscapePositionY();
        }
        return (binding.topGuideLine.getY()
                + binding.bottomGuideLine.getY()
                - (float) binding.quataVik.getHeight()) / 2.0F;
    }

    /**
     * Portrait clears the translation so the constraint layout position applies; landscape sets
     * absolute X and Y, which become translation relative to that same layout position. The
     * contrast calls then read the rect behind the panel, displayPlusRect in mode 3 or otherwise
     * the preview.
     */
    public void updateQuataVik() {
        this.binding.quataVik.setRotation((float) this.orientation);
        if (this.orientation == 0) {
            this.binding.quataVik.setTranslationX(0.0F);
            this.binding.quataVik.setTranslationY(0.0F);
        } else {
            this.binding.quataVik.setX(getQuataVikLandscapePositionX());
            this.binding.quataVik.setY(getQuataVikPositionY());
        }

        this.binding.quataVik.updateHighContrast(getQuataVikBackgroundPreviewRect());
        this.binding.quataVik.updateContrastState(getQuataVikBackgroundPreviewRect());
    }

    /**
     * The pending display rotation is applied once per refreshLayout, and the width is reassigned
     * only when it differs, so an unchanged width does not request a new layout pass.
     */
    public void updatePanelWidth() {
        if (this.layoutPending) {
            this.layoutPending = false;
            this.binding.quataVik.setDisplayRotation(this.orientation);
        }

        this.binding.quataVik.setDisplayPlusReduced(displayPlusMode == 3);
        int width = this.getResources().getDimensionPixelSize(this.getQuataVikWidthDimen());
        ViewGroup.LayoutParams lp = this.binding.quataVik.getLayoutParams();
        if (lp.width != width) {
            lp.width = width;
            this.binding.quataVik.setLayoutParams(lp);
        }

    }

    /**
     * Positions the text only in landscape, using getGuidePositionX and getGuidePositionY; in
     * portrait it returns to its constraint position.
     */
    public void updateGuide(boolean show) {
        this.guideShown = show;
        this.binding.longExposureHelpText.setRotation((float) this.orientation);
        if (this.orientation == 0) {
            this.binding.longExposureHelpText.setTranslationX(0.0F);
            this.binding.longExposureHelpText.setTranslationY(0.0F);
        } else {
            this.binding.longExposureHelpText.setX(getGuidePositionX());
            this.binding.longExposureHelpText.setY(getGuidePositionY());
        }

    }

    /**
     * In portrait, when the preview's top lies below the offset reported for the text, the text
     * sits outside the preview and gets the outside background; every other case picks the
     * high-contrast or normal toast background from DeviceUtils.isHighContrastEnabled.
     */
    public void updateToastBackground(int previewTop) {
        int offset = CameraUtil.getViewOffset(this.binding.longExposureHelpText, orientation, getHeight());
        if (orientation == 0 && previewTop > offset) {
            binding.longExposureHelpText.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background));
        } else {
            if (DeviceUtils.isHighContrastEnabled(getContext())) {
                binding.longExposureHelpText.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background));
            } else {
                binding.longExposureHelpText.setBackground(getContext().getDrawable(R.drawable.popup_layer_toast_background));
            }
        }
    }

    /**
     * Picks one of four placements from two questions: is there a mode-3 rect, and is the screen
     * landscape. Each branch rewrites all five anchors and the margins so constraints left by a
     * previous branch do not survive, and the bar is rotated to the orientation at the end.
     */
    public void updateFalseColorBar() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) this.binding.falseColorBar.getLayoutParams();
        Rect layoutRect = this.getDisplayPlusPreviewRect();
        if (layoutRect.isEmpty()) {
            // Without a mode-3 rect in landscape, the bar is centred horizontally with its
            // vertical centre on the top guide line, then pushed down by the landscape margin
            // through translation.
            if (isLandscape()) {
                int barMargin = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_landscape_margin);
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topToTop = this.binding.topGuideLine.getId();
                lp.bottomToBottom = this.binding.topGuideLine.getId();
                lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.setMarginStart(0);
                lp.topMargin = 0;
                lp.bottomMargin = 0;
                this.binding.falseColorBar.setTranslationX(0.0F);
                this.binding.falseColorBar.setTranslationY((float) barMargin);
                this.binding.falseColorBar.setImageResource(R.drawable.falsecolor_index_medium);
            } else {
                int marginStart = this.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_start_margin);
                int barBottomMargin = this.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_bottom_margin);
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToTop = this.binding.quataVik.getId();
                lp.setMarginStart(marginStart);
                lp.topMargin = 0;
                lp.bottomMargin = barBottomMargin;
                this.binding.falseColorBar.setTranslationX(0.0F);
                this.binding.falseColorBar.setTranslationY(0.0F);
                this.binding.falseColorBar.setImageResource(R.drawable.falsecolor_index);
            }
        } else if (isLandscape()) {
            int insetMargin = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_display_plus_inset_start_margin);
            int barWidth = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_width);
            int barHeight = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_height);
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.setMarginStart(0);
            lp.topMargin = 0;
            lp.bottomMargin = 0;
            float targetCenterX = layoutRect.centerX();
            float targetCenterY;
            // With orientation 90 the bar sits near the rect's top, otherwise near its bottom. For
            // a rect from 100 to 900, a 20 px inset and a 40 px bar width, orientation 90 gives a
            // centre Y of 20 + 100 + 20 = 140 and -90 gives 900 - 20 - 20 = 860.
            if (orientation == 90) {
                targetCenterY = barWidth / 2.0F + (layoutRect.top + insetMargin);
            } else {
                targetCenterY = layoutRect.bottom - insetMargin - barWidth / 2.0F;
            }
            // Centres are turned into the unrotated top-left by taking half the width from X and
            // half the height from Y, since rotation happens about the view's centre.
            this.binding.falseColorBar.setTranslationX(targetCenterX - barWidth / 2.0F);
            this.binding.falseColorBar.setTranslationY(targetCenterY - barHeight / 2.0F);
            this.binding.falseColorBar.setImageResource(R.drawable.falsecolor_index_medium);
        } else {
            int insetMargin = this.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_display_plus_inset_start_margin);
            int barHeight = this.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_height);
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            lp.setMarginStart(layoutRect.left + insetMargin);
            lp.topMargin = Math.max(0, layoutRect.centerY() - barHeight / 2);
            lp.bottomMargin = 0;
            this.binding.falseColorBar.setTranslationX(0.0F);
            this.binding.falseColorBar.setTranslationY(0.0F);
            this.binding.falseColorBar.setImageResource(R.drawable.falsecolor_index);
        }

        // Layout params are reassigned once after any branch so the changed constraints take
        // effect.
        this.binding.falseColorBar.setLayoutParams(lp);
        this.binding.falseColorBar.setRotation((float) this.orientation);
    }

    public void setFalseColorVisible(boolean show) {
        DeviceUtils.setViewVisible(this.binding.falseColorBar, show);
    }

    /**
     * The progress fraction is scaled by 360 before it reaches the wheel, so 0.25 becomes 90.
     */
    public void setShutterWheelProgress(float progress) {
        this.binding.shutterWheel.setProgress(progress * 360.0F);
    }

    /**
     * A view rotated by ±90 about its centre shows its height horizontally, and its visible left
     * edge moves right by (width - height) / 2; guideWidthDelta cancels that shift. A 300 by 100
     * text has a delta of 100, so with orientation -90 and a 40 px margin it gets X = -60 and
     * appears 40 px from the left.
     */
    private float getGuidePositionX() {
        float guideWidthDelta = (this.binding.longExposureHelpText.getWidth() - this.binding.longExposureHelpText.getHeight()) / 2.0F;
        float defaultPadding = this.getResources().getDimension(R.dimen.pro_long_ev_shot_progress_text_top_margin);
        float extraPadding;
        if (guideShown) {
            float dotHeight = this.getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height);
            float dotMargin = this.getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin);
            extraPadding = dotMargin + dotHeight;
        } else {
            extraPadding = 0.0F;
        }

        float margin;
        switch (this.orientation) {
            case -90:
                margin = this.getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin);
                return margin - guideWidthDelta + extraPadding;
            // Orientation 90 anchors the text to the right edge and subtracts the extra dot
            // spacing instead of adding it.
            case 90:
                return this.getWidth() - this.binding.longExposureHelpText.getWidth() - defaultPadding + guideWidthDelta - extraPadding;
            // Any other orientation uses the margin without the dot spacing; updateGuide calls
            // this only for non-zero orientations.
            default:
                margin = this.getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin);
                return margin - guideWidthDelta;
        }
    }

    /**
     * When the preview is shorter than the bottom guide line's Y, the text is centred on the
     * preview: top 200, bottom 1400 and a 100 px text give (1600 - 100) / 2 = 750. Otherwise it is
     * centred between the top and shutter area guide lines.
     */
    private float getGuidePositionY() {
        float y;
        if (this.previewRect.height() < this.binding.bottomGuideLine.getY()) {
            y = (float) (this.previewRect.bottom + this.previewRect.top - this.binding.longExposureHelpText.getHeight()) / 2.0F;
        } else {
            y = (this.binding.topGuideLine.getY()
                    + this.binding.shutterAreaGuideLine.getY()
                    - (float) this.binding.longExposureHelpText.getHeight()) / 2.0F;
        }

        return y;
    }

    /**
     * Any mode other than 3 yields a fresh empty rect, so callers test isEmpty to fall back to the
     * preview.
     */
    private Rect getDisplayPlusPreviewRect() {
        return this.displayPlusMode == 3 ? this.displayPlusRect : new Rect();
    }

    /**
     * Portrait uses the normal width; landscape uses a collapsed width, with its own value in mode
     * 3.
     */
    private int getQuataVikWidthDimen() {
        int dimen;
        if (this.orientation != 90 && this.orientation != -90) {
            dimen = R.dimen.pro_manual_setting_width;
        } else if (this.displayPlusMode == 3) {
            dimen = R.dimen.pro_manual_setting_collapsed_width_landscape_display_plus;
        } else {
            dimen = R.dimen.pro_manual_setting_collapsed_width_landscape;
        }

        return dimen;
    }

    /**
     * Orientation 90 puts the panel's visible left edge at the margin; -90 puts its visible right
     * edge at the margin from this view's right, using the height as the visible width since the
     * panel is rotated.
     */
    private float getQuataVikLandscapePositionX() {
        float delta = (this.binding.quataVik.getWidth() - this.binding.quataVik.getHeight()) / 2.0F;
        float margin = this.getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin);
        float positionX;
        if (this.orientation == 90) {
            positionX = margin - delta;
        } else {
            positionX = (float) this.getWidth() - margin - (float) this.binding.quataVik.getHeight() - delta;
        }

        return positionX;
    }

    /**
     * Same choice between preview and guide lines as getGuidePositionY, applied to the panel's
     * height.
     */
    private float getQuataVikLandscapePositionY() {
        float positionY;
        if ((float) this.previewRect.height() < this.binding.bottomGuideLine.getY()) {
            positionY = (float) (this.previewRect.bottom + this.previewRect.top - this.binding.quataVik.getHeight()) / 2.0F;
        } else {
            positionY = (this.binding.topGuideLine.getY()
                    + this.binding.shutterAreaGuideLine.getY()
                    - (float) this.binding.quataVik.getHeight()) / 2.0F;
        }

        return positionY;
    }

    /**
     * A non-empty mode-3 rect wins; otherwise the preview rect is the panel's background.
     */
    private Rect getQuataVikBackgroundPreviewRect() {
        Rect displayPlusRect = this.getDisplayPlusPreviewRect();
        return displayPlusRect.isEmpty() ? this.previewRect : displayPlusRect;
    }

    @Override
    public Rect getDisplayPlusLandscapeTargetRect() {
        return this.getLandscapePreviewRect(this.previewRect);
    }

    /**
     * The lock takes precedence: locked gives 0.4 whether dimmed or not, dimmed alone gives 0.45,
     * otherwise fully opaque.
     */
    private float getDisplayPlusRestingAlpha() {
        return this.screenLocked ? 0.4F : (this.displayPlusDimmed ? 0.45F : 1.0F);
    }

    @Override
    public Rect getDisplayPlusTargetRect() {
        return this.getPortraitPreviewRect(this.previewRect);
    }

    /**
     * After rotation the histogram's visible box is its height wide and starts (width - height) /
     * 2 to the right of X. With orientation 90 the visible right edge is placed at the margin from
     * this view's right, giving getWidth() - margin - (w + h) / 2; the other side puts the visible
     * left edge at the margin.
     */
    private float getExpandedHistogramLandscapePositionX() {
        float margin = this.getResources().getDimension(R.dimen.pro_histogram_top_margin);
        float width = (float) this.binding.expandedHistogram.getWidth();
        float height = (float) this.binding.expandedHistogram.getHeight();
        float positionX;
        if (this.orientation == 90) {
            positionX = (float) this.getWidth() - margin - (width + height) / 2.0F;
        } else {
            positionX = margin - (width - height) / 2.0F;
        }

        return positionX;
    }

    /**
     * Same preview-or-guides choice as the other landscape Y helpers, for the expanded histogram.
     */
    private float getExpandedHistogramLandscapePositionY() {
        float positionY;
        if (this.previewRect.height() < this.binding.bottomGuideLine.getY()) {
            positionY = (float) (this.previewRect.bottom + this.previewRect.top - this.binding.expandedHistogram.getHeight()) / 2.0F;
        } else {
            positionY = (this.binding.topGuideLine.getY()
                    + this.binding.shutterAreaGuideLine.getY()
                    - (float) this.binding.expandedHistogram.getHeight()) / 2.0F;
        }

        return positionY;
    }

    /**
     * Fits a rect of the given aspect ratio into the space between the guide lines and side
     * paddings, first at full height and, if that is too wide, at full width. With 2000 by 1000
     * available, a 1600 by 1200 input gives 1333 by 1000; a 4000 by 1000 input would be 4000 wide,
     * so it becomes 2000 by 500. No space or an empty input returns an empty rect.
     */
    public Rect getLandscapePreviewRect(Rect displayPlusRect) {
        int availableTop = this.binding.topGuideLine.getTop();
        int availableBottom = this.binding.bottomGuideLine.getTop();
        int rightPadding = (int) this.getContext().getResources().getDimension(R.dimen.pro_preview_bottom_margin);
        int leftPadding = (int) this.getResources().getDimension(R.dimen.pro_display_plus_landscape_preview_top_margin);
        int availableWidth = this.binding.getRoot().getWidth() - rightPadding - leftPadding;
        int availableHeight = availableBottom - availableTop;
        if (availableWidth > 0 && availableHeight > 0 && !displayPlusRect.isEmpty()) {
            float aspectRatio = (float) displayPlusRect.width() / (float) displayPlusRect.height();
            int targetWidth = Math.round((float) availableHeight * aspectRatio);
            int targetHeight = availableHeight;
            if (targetWidth > availableWidth) {
                targetHeight = Math.round((float) availableWidth / aspectRatio);
                targetWidth = availableWidth;
            }

            // The offsets come from ComposeMath.centerOffset with the free space, the target size,
            // 2 and the left padding or guide top as the base.
            int offsetLeft = ComposeMath.centerOffset(availableWidth, targetWidth, 2, leftPadding);
            int offsetTop = ComposeMath.centerOffset(availableHeight, targetHeight, 2, availableTop);
            return new Rect(offsetLeft, offsetTop, targetWidth + offsetLeft, targetHeight + offsetTop);
        } else {
            return new Rect();
        }
    }

    /**
     * The space runs from the top guide plus a margin down to the bottom guide minus the panel
     * height and spacing, across the whole root width. A non-positive height or an empty input
     * returns an empty rect.
     */
    public Rect getPortraitPreviewRect(Rect displayPlusRect) {
        float guideTop = this.binding.topGuideLine.getTop();
        int availableTop = (int) (this.getResources().getDimension(R.dimen.pro_display_plus_preview_top_margin) + guideTop);
        int availableBottom = (int) ((float) this.binding.bottomGuideLine.getTop() - this.getResources().getDimension(R.dimen.pro_manual_setting_height) - this.getResources().getDimension(R.dimen.pro_preview_panel_spacing));
        int availableWidth = this.binding.getRoot().getWidth();
        int availableHeight = availableBottom - availableTop;
        if (availableHeight > 0 && !displayPlusRect.isEmpty()) {
            // A square input becomes the largest square fitting both the height and the width
            // minus two side margins, centred horizontally.
            if (displayPlusRect.width() == displayPlusRect.height()) {
                int targetSize = Math.min(availableWidth - (int) this.getResources().getDimension(R.dimen.pro_display_plus_square_preview_side_margin) * 2, availableHeight);
                int offsetLeft = (availableWidth - targetSize) / 2;
                int offsetTop = ComposeMath.centerOffset(availableHeight, targetSize, 2, availableTop);
                return new Rect(offsetLeft, offsetTop, offsetLeft + targetSize, targetSize + offsetTop);
            } else {
                int targetWidth = Math.round((float) availableHeight * ((float) displayPlusRect.width() / (float) displayPlusRect.height()));
                int offsetLeft = (availableWidth - targetWidth) / 2;
                return new Rect(offsetLeft, availableTop, targetWidth + offsetLeft, availableHeight + availableTop);
            }
        } else {
            return new Rect();
        }
    }

    /**
     * Cancelling first stops a running fade-in; the view then grows slightly while fading out over
     * 150 ms, and the end action runs a ViewActionRunnable of kind 10.
     */
    public static void fadeOutView(View view) {
        view.animate()
                .cancel();
        view.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .alpha(0.0f)
                .setStartDelay(0L)
                .setDuration(150L)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new ViewActionRunnable(view, 10))
                .start();
    }

    /**
     * The view is reset to zero scale and alpha and made visible before animating, so each call
     * grows it from nothing over 300 ms after the given delay.
     */
    public static void fadeInView(View view, long startDelay) {
        view.animate()
                .cancel();
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .setStartDelay(startDelay)
                .setDuration(300L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Chooses between an animated and an immediate panel update. With an empty preview rect
     * nothing is placed; only a pending display rotation is applied and cleared.
     */
    public void updateQuataVikAnimated(boolean animate) {
        if (this.previewRect.isEmpty()) {
            if (!this.layoutPending) {
                return;
            }

            this.layoutPending = false;
            this.binding.quataVik
                    .setDisplayRotation(this.orientation);
            return;
        }

        if (this.panelAnimator != null && this.panelAnimator.isStarted()) {
            this.panelAnimator.cancel();
        }

        // Animation is used only when requested and the panel is visible, not faded out and not
        // expanding; otherwise the update below runs immediately.
        if (animate && this.binding.quataVik.getVisibility() == View.VISIBLE && !this.binding.quataVik.isFadedOut() && !this.binding.quataVik.isExpanding()) {
            QuataVikView panel = this.binding.quataVik;
            // True when any part of the target layout differs: a pending rotation, the reduced
            // flag, the width, the rotation or the position. Portrait compares translation with
            // zero; landscape allows less than 1 px of difference from the computed X and Y, so a
            // panel already in place does not fade.
            boolean layoutChanged = layoutPending
                    || panel.isDisplayPlusReduced() != (displayPlusMode == 3)
                    || panel.getLayoutParams().width != getResources().getDimensionPixelSize(getQuataVikWidthDimen())
                    || !CameraUtil.isFloatEqual(panel.getRotation(), orientation)
                    || (orientation == 0
                            ? !CameraUtil.isFloatEqual(panel.getTranslationX(), 0.0f) || !CameraUtil.isFloatEqual(panel.getTranslationY(), 0.0f)
                            : Math.abs(panel.getX() - getQuataVikLandscapePositionX()) >= 1.0f
                                    || Math.abs(panel.getY() - getQuataVikPositionY()) >= 1.0f);

            // Fade-out takes 100 ms and fade-in takes 200 ms back to the panel's resting alpha.
            // This path returns before updatePanelWidth and updateQuataVik.
            if (layoutChanged) {
                Animator fadeOut = DeviceUtils.createAlphaAnimator(this.binding.quataVik, this.binding.quataVik.getAlpha(), 0.0f, 100, new LinearInterpolator());
                fadeOut.addListener(new QuataVikAnimatorListener(this, 0));
                Animator fadeIn = DeviceUtils.createAlphaAnimator(this.binding.quataVik, 0.0f, this.binding.quataVik.getPanelRestingAlpha(), 200, new LinearInterpolator());
                this.panelAnimator = new AnimatorSet();
                this.panelAnimator.playSequentially(fadeOut, fadeIn);
                this.panelAnimator.addListener(new QuataVikAnimatorListener(this, 1));
                this.panelAnimator.start();
                return;
            }
        }

        // Reached when animation was not allowed or when nothing changed.
        this.updatePanelWidth();
        this.updateQuataVik();
    }

    @Override
    public void inflateView() {
        // The layout is attached to this view; the photo item guide starts at the same top value
        // as photoGuidePercent, so setPhotoItemGuideLine's equality check holds from the start.
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        this.binding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_pro, this, true,
                DataBindingUtil.getDefaultComponent());
        this.binding.photoItemGuideLine
                .setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.topGuideLine
                .setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.bottomGuideLine
                .setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.shutterAreaGuideLine
                .setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        // onTouch then handles this view's own touches, which the lock relies on once
        // onInterceptTouchEvent has taken a gesture.
        this.setOnTouchListener(this);
    }

    @Override
    public void disposeDisplayPlus() {
        // The listener is registered only when the histogram feature is supported.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            this.binding.histogram.setHistogramVisibilityChangedListener(this);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, only ACTION_DOWN (0) is examined. A down inside the visible lock button's
        // screen bounds, edges included, is passed on so the button gets it; any other down is
        // intercepted with the lock toast, and the rest of that gesture comes to this view, where
        // onTouch swallows it.
        if (this.screenLocked && ev.getActionMasked() == 0) {
            boolean isLockIconClicked = false;
            if (binding.lockButton.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                binding.lockButton.getLocationOnScreen(location);

                float x = ev.getRawX();
                float y = ev.getRawY();

                int locLeft = location[0];
                int locTop = location[1];
                int width = binding.lockButton.getWidth();
                int height = binding.lockButton.getHeight();

                isLockIconClicked = x >= locLeft
                        && x <= locLeft + width
                        && y >= locTop
                        && y <= locTop + height;
            }

            if (!isLockIconClicked) {
                ((ProPresenter) presenter).showTouchLockToast();
            }

            return !isLockIconClicked;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * While locked, key codes accepted by ProUtil.isTeleLensType are consumed on key down without
     * action; the toast is shown on key up, so one press shows it once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.screenLocked && ProUtil.isTeleLensType(keyCode)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.screenLocked && ProUtil.isTeleLensType(keyCode)) {
            ((ProPresenter) presenter).showTouchLockToast();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * While locked, every touch reaching this view is swallowed. Otherwise a down with the preset
     * menu open collapses it, unless the touch falls in key screen rects 1, 4 or 2 or inside the
     * menu itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.screenLocked) {
            return true;
        } else {
            if (motionEvent.getAction() == 0 && this.touchHandler.isMenuVisible()) {
                ProPresenter presenter = (ProPresenter) this.presenter;
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                KeyScreenLayerManager layer = ((Camera) presenter.activity)
                        .getLayerManagerView()
                        .getKeyScreenLayerManager();
                boolean isInKeyScreenRect = layer.getRect(1).contains(x, y) || layer.getRect(4).contains(x, y) || layer.getRect(2).contains(x, y);
                if (!isInKeyScreenRect && !touchHandler.isTouchInside((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    this.touchHandler.collapseToButton();
                }
            }

            // On ACTION_UP the preset controller may consume the release first.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.touchHandler.consumeBackPress()) {
                return true;
            } else if (((Camera) ((ProPresenter) this.presenter).activity).isShootingModeActive()) {
                switch (motionEvent.getAction()) {
                    case 0:
                        if (this.binding.expandedHistogram.getVisibility() == View.VISIBLE) {
                            return true;
                        } else if (this.hasActiveSlider()) {
                            return true;
                        }
                        break;
                    case 1:
                        if (this.binding.expandedHistogram.getVisibility() == View.VISIBLE) {
                            this.binding.expandedHistogram.hideIndicator();
                            SaLogUtil.sendDetail(SaLogEventId.PRO_EXPANDED_HISTOGRAM_CLOSE_BUTTON, CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
                            return true;
                        } else if (this.hasActiveSlider()) {
                            ProPresenter presenter = (ProPresenter) this.presenter;
                            ((ProModeView) presenter.host).setDisplayPlusState(4, true);
                            presenter.showControlPanelIfNeeded();
                            return true;
                        }
                }

                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public void resetDisplayPlus() {
        // Passes state 4 to the slider container and clears the active slider id before the panel
        // is collapsed.
        this.setDisplayPlusState(4, true);
        this.collapsePanel();
    }

    @Override
    public void initialize() {
        // The panel and histograms are registered with the settings manager and listed in
        // sliderViews before SwitchConsumer(5) runs over the list, and touchHandler is built
        // before refreshLayout at the end uses it.
        ProPresenter proPresenter = (ProPresenter) this.presenter;
        proPresenter.settingsManager.setControlPanelView(this.binding.quataVik);
        this.sliderViews.add(this.binding.quataVik);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            ((ProPresenter) this.presenter).settingsManager
                    .attachIndicatorView(this.binding.histogram);
            this.sliderViews
                    .add(this.binding.histogram);
            ((ProPresenter) this.presenter).settingsManager
                    .attachHistogramView(this.binding.expandedHistogram);
            this.sliderViews
                    .add(this.binding.expandedHistogram);
        }

        this.sliderViews.forEach(new SwitchConsumer(5));
        this.binding.quataVik
                .setItemClickListener(this);
        this.binding.quataVik
                .setProItemIdsPositionList(ProModeConfig.audioOptions);
        this.binding.quataVik
                .addOnLayoutChangeListener(new ScanLayoutChangeListener(this, 13));
        this.touchHandler = new PresetBarController(this.getContext(),
                (ViewGroup) this.binding.getRoot(),
                new CameraPresenterAdapter(this, 5),
                0,
                this.gestureMode);

        ProPresenter customPresenter = (ProPresenter) this.presenter;
        ProBasePresenter settingsManager = customPresenter.settingsManager;
        // Two rows of custom keys, the first for the back camera and the second for the front, are
        // handed to the custom container before it is initialized.
        SettingKey[][] customKeys = new SettingKey[][]{{SettingKey.BACK_PRO_CUSTOM_1, SettingKey.BACK_PRO_CUSTOM_2}, {SettingKey.FRONT_PRO_CUSTOM_1, SettingKey.FRONT_PRO_CUSTOM_2}};
        AeAfManager host = (AeAfManager) customPresenter.host;
        settingsManager.attachMagnifierView(this.binding.customContainer, customKeys, new AdvancedPrepareCaptureReqTask(host, 24), null);
        this.binding.customContainer.initialize();
        new MultiTypeHolder(ProModeConfig.layoutIds).bindAccessibility(this.binding.getRoot());
        this.binding.displayPlusButton.setOnClickListener(new ViewClickHandler(this, 4));
        // A long press on the display-plus button is wired only when the monitor view feature is
        // supported; otherwise the button gets a tooltip instead.
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW)) {
            this.binding.displayPlusButton.setOnLongClickListener(new LongClickHandler(this, 3));
        } else {
            binding.displayPlusButton.setTooltipText(getResources().getString(R.string.clean_view));
        }
        this.binding.displayPlusButton.setImageResource(ProUtil.getDisplayPlusIcon(displayPlusMode));
        ((ProPresenter) this.presenter).displayPlus.start();
        // The slop and timeout used by onLockButtonTouch are read here, before the lock button's
        // listener is installed.
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        int touchSlop = configuration.getScaledTouchSlop();
        this.touchSlopSquared = touchSlop * touchSlop;
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.binding.lockButton.setOnTouchListener((v, event) -> ProModeView.onLockButtonTouch(this, v, event));
        // Was app.animation.LayoutListener's default kind (14), built only here.
        this.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Same as ProVideoView's, but the controller comes from the ProPresenter
                        // displayPlus field.
                        if (binding.getRoot().getWidth() != 0) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            ProViewModeController proViewModeController2 = ((ProPresenter) presenter).displayPlus;
                            proViewModeController2.refreshLayout();
                            proViewModeController2.refreshVisibility();
                        }
                    }
                });
        // Runs the first orientation-dependent pass at once, before that layout arrives.
        this.refreshLayout();
    }

    @Override
    public void refreshLayout() {
        // The presenter's captureMode receives the current orientation before the lens controller
        // and quick-setting toasts are refreshed.
        ProPresenter presenter = (ProPresenter) this.presenter;
        int newOrientation = this.orientation;
        LifecycleListener host = presenter.host;
        presenter.captureMode = newOrientation;
        presenter.lensController.refresh();
        presenter.updateQuickSettingToastState();
        Camera activity = (Camera) presenter.activity;
        ViewVisibilityEventManager visibilityManager = activity
                .getLayerManagerView()
                .getViewVisibilityEventManager();
        EnumSet<ScreenElement> events = EnumSet.of(ScreenElement.MENU_EXPOSURE_METERING);
        // The shutter overlay is refreshed only when a listener for the exposure metering menu
        // element is registered.
        if (((ViewVisibilityManager) visibilityManager).containsAnyListener(events)) {
            presenter.refreshShutterOverlay();
        }

        MenuLayerManager menuManager = activity
                .getLayerManagerView()
                .getMenuLayerManager();
        boolean isWirelessMenuVisible = ((MenuLayerView) menuManager).hasAnyMenu(new MenuItemType[]{MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU});
        // When the wireless controller menu item is in the menu layer, orientation -90 restarts
        // display plus and refreshes the panel and histogram items; any other orientation
        // collapses the panel and hides the histograms.
        if (isWirelessMenuVisible) {
            if (presenter.captureMode == -90) {
                ((ProModeView) host).startDisplayPlus();
                presenter.refreshControlPanelItems();
                presenter.refreshHistogramItem();
            } else {
                ProModeView hostView = (ProModeView) host;
                hostView.collapsePanel();
                hostView.hideDisplayPlus();
            }
        }

        if (presenter.isCustomOptionVisible()) {
            presenter.presetHelper.hide();
        }

        // An inflated slider container is handed to a SliderContainerConsumer of kind 1; this
        // never inflates it.
        Optional.ofNullable(this.sliderContainer).ifPresent(new SliderContainerConsumer(this, 1));
        // Set after every rotation so the next panel update reapplies the display rotation.
        // Because updateQuataVikAnimated treats a pending layout as a change, the
        // setDisplayPlusEnabled(true) call below then fades the panel.
        this.layoutPending = true;

        // The icon buttons rotate in place to follow the orientation.
        DeviceUtils.rotateView(this.binding.undimmedIcon, this.orientation, null);
        DeviceUtils.rotateView(this.binding.displayPlusButton, this.orientation, null);
        DeviceUtils.rotateView(this.binding.lockButton, this.orientation, null);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            this.binding.histogram.setHistogramRotation(this.orientation);
            this.binding.expandedHistogram.setIndicatorRotation(this.orientation);
        }

        // The guide and toast background are recomputed from the stored flag and preview, then
        // setDisplayPlusEnabled repositions the panel, bar and histograms.
        this.updateGuide(this.guideShown);
        this.updateToastBackground(this.previewRect.top);
        this.setDisplayPlusEnabled(true);
        this.binding.quataVik.updateHighContrast(this.getQuataVikBackgroundPreviewRect());
        this.binding.quataVik.updateContrastState(this.getQuataVikBackgroundPreviewRect());
        DeviceUtils.rotateView(this.binding.rotatedIndicator, this.orientation, null);
        this.touchHandler.updateLayout();
        this.binding.customContainer.rotate(this.orientation);
    }

    /**
     * Calls showPanel on the control panel, reports the collapse through the visibility manager
     * and tells the back handler that no slider is active.
     */
    public void collapsePanel() {
        this.binding.quataVik.showPanel();
        ProPresenter presenter = (ProPresenter) this.presenter;
        ViewVisibilityEventManager visibilityManager = ((Camera) presenter.activity)
                .getLayerManagerView()
                .getViewVisibilityEventManager();
        ScreenElement eventType = ScreenElement.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL;
        ((ViewVisibilityManager) visibilityManager).sendVisibilityEvent(eventType, true);
        presenter.updateBackHandler(false, ((ProModeView) presenter.host).isShutterWheelVisible(), presenter.isCustomOptionVisible());
    }

    public void showLockIcon() {
        // A hidden icon starts from alpha 0 before fading in over 500 ms; a visible one fades from
        // its current alpha, so repeated calls do not flash.
        if (this.binding.lockButton.getVisibility() != View.VISIBLE) {
            this.binding.lockButton.setAlpha(0.0f);
            this.binding.lockButton.setVisibility(View.VISIBLE);
        }

        binding.lockButton.animate()
                .alpha(1.0f)
                .setDuration(500L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Hides at once without animation; INVISIBLE keeps the button's layout space.
     */
    public void hideLockIcon() {
        if (pendingAction != null) {
            pendingAction.dismiss();
        }

        this.binding.lockButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only while locked. Setting touchMoved keeps a gesture in progress on the button from
     * counting as a tap, and the pending long-press runnable is removed.
     */
    public void unlockIfLocked() {
        if (this.screenLocked) {
            this.touchMoved = true;
            this.binding.lockButton.removeCallbacks(this.longPressRunnable);
            this.fadeOutButtons();
            this.setLockState(false);
        }
    }

    public void fadeOutButtons() {
        fadeOutView(this.binding.lockPressRingOuter);
        fadeOutView(this.binding.lockPressRing);
    }

    /**
     * Locking is refused while a pro control is open; unlocking always proceeds. On refusal
     * nothing changes, screenLocked included, so the icon keeps its old image.
     */
    private void setLockState(boolean isLock) {
        ActionListener listener;

        ProPresenter presenter = (ProPresenter) this.presenter;
        ContextProvider activity = presenter.activity;
        LifecycleListener host = presenter.host;

        boolean isAllowLock = true;

        if (isLock) {
            // Locking is refused while a slider, the zoom group or a custom option is shown.
            if (((ProModeView) host).hasActiveSlider() || presenter.isZoomGroupVisible() || presenter.isCustomOptionVisible()) {
                Log.w("ProPresenter", "onLockClicked : returned because a pro control is shown");

                isAllowLock = false;
            }
        }

        // The presenter, activity, window manager, back handler, key screen layer, toast and
        // analytics are updated before screenLocked, so the back handler reads the host's current
        // slider, wheel and custom option state.
        if (isAllowLock) {
            presenter.touchLocked = isLock;
            ((Camera) activity).destroyedFlag = isLock;

            ((Camera) activity).windowManager.setLocked(isLock);

            boolean isHostHasActiveSlider = ((ProModeView) host).hasActiveSlider();
            boolean isPresenterShutterDialVisible = ((ProModeView) host).isShutterWheelVisible();
            boolean isPresenterCustomVisible = presenter.isCustomOptionVisible();
            presenter.updateBackHandler(isHostHasActiveSlider, isPresenterShutterDialVisible, isPresenterCustomVisible);

            KeyScreenLayerManager keyScreenLayerManager = ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager();
            keyScreenLayerManager.setShowing(isLock);

            PopupLayerManager popupLayerManager = ((Camera) activity).getLayerManagerView().getPopupLayerManager();
            TipType tipType = isLock ? TipType.PRO_LOCK_TOAST : TipType.PRO_UNLOCK_TOAST;
            int stringRes = isLock ? R.string.screen_locked : R.string.screen_unlocked;
            ((PopupLayerView) popupLayerManager).showPopupWithResId(stringRes, tipType);

            SaLogEventId button = SaLogEventId.PRO_SCREEN_LOCK_BUTTON;
            MenuItemMap options = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
            CameraSettingValue value = isLock ? CameraSettingValue.PRO_SCREEN_LOCKED : CameraSettingValue.PRO_SCREEN_UNLOCKED;
            SaLogUtil.sendDetail(button, value);
        }


        // screenLocked is written before the alpha loop so getDisplayPlusRestingAlpha already uses
        // the new state.
        if (isAllowLock) {
            this.screenLocked = isLock;
            if (!isLock && this.pendingAction != null) {
                listener = this.pendingAction;
                listener.dismiss();
            }

            this.binding.lockButton.setImageResource(isLock ? R.drawable.pro_lock : R.drawable.pro_unlock);
            ViewGroup rootView = (ViewGroup) this.binding.getRoot();

            // Walks the root's direct children: the lock controls, undimmed views, preview bottom
            // view and help text keep their alpha; histograms and the panel go to 0.8 when locked;
            // the display-plus button gets its resting alpha after its animation is cancelled;
            // everything else goes to 0.4. Unlocking restores 1.0, or the resting alpha for the
            // button.
            int i = 0;
            for (int length = rootView.getChildCount(); i < length; ++i) {
                View child = rootView.getChildAt(i);
                if (child != this.binding.lockButton && child != this.binding.lockPressRingOuter && child != this.binding.lockPressRing && child != this.binding.undimmedView && child != this.binding.undimmedIcon && child != this.binding.previewBottomView && child != this.binding.longExposureHelpText) {
                    if (child == this.binding.histogram || child == this.binding.expandedHistogram || child == this.binding.quataVik) {
                        float alpha = isLock ? 0.8F : 1.0F;
                        child.setAlpha(alpha);
                    } else if (child == this.binding.displayPlusButton) {
                        this.binding.displayPlusButton.animate().cancel();
                        this.binding.displayPlusButton.setAlpha(this.getDisplayPlusRestingAlpha());
                    } else {
                        float alpha = isLock ? 0.4F : 1.0F;
                        child.setAlpha(alpha);
                    }
                }
            }
        }

    }

    /**
     * INVISIBLE, so the button keeps its place in the layout.
     */
    public void hideDisplayPlusView() {
        this.binding.displayPlusButton.setVisibility(View.INVISIBLE);
    }

    /**
     * An already visible button snaps to the resting alpha, cancelling any running animation; a
     * hidden one fades in from 0 over 500 ms.
     */
    public void showDisplayPlusView() {
        float restingAlpha = this.getDisplayPlusRestingAlpha();
        if (this.binding.displayPlusButton.getVisibility() == View.VISIBLE) {
            this.binding.displayPlusButton.animate().cancel();
            this.binding.displayPlusButton.setAlpha(restingAlpha);
        } else {
            this.binding.displayPlusButton.setAlpha(0.0f);
            this.binding.displayPlusButton.setVisibility(View.VISIBLE);
            this.binding.displayPlusButton.animate()
                    .alpha(restingAlpha)
                    .setDuration(500L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    public void cancelGesture() {
        this.touchHandler.collapseToButton();
    }

    public void resetCustomPanel() {
        this.binding.customContainer.hideOptionIfVisible();
    }

    @Override
    public void showCustomButtons() {
        this.binding.customContainer.showCustomButtons();
    }

    /**
     * Only 90 and -90 count as landscape.
     */
    public boolean isLandscape() {
        return this.orientation == 90 || this.orientation == -90;
    }

    /**
     * Each of these three calls inflates the slider container on first use.
     */
    public void showSliderContainer() {
        this.getDralaTiaContainer().onIncreaseRequested();
    }

    public void hideSliderContainer() {
        this.getDralaTiaContainer().onDecreaseRequested();
    }

    public boolean isSliderVisible() {
        return this.getDralaTiaContainer().isPending();
    }

    public int getLongExposureHelpTextBottom() {
        return this.binding.longExposureHelpText.getBottom();
    }

    @Override
    public boolean isDisplayPlusVisible() {
        return this.binding.histogram.isTouchActive();
    }

    @Override
    public boolean isDisplayPlusActive() {
        return this.binding.histogram.isHistogramOpen();
    }

    @Override
    public boolean hasDisplayPlusFocus() {
        return this.binding.expandedHistogram.getVisibility() == View.VISIBLE;
    }

    public boolean isShutterWheelVisible() {
        return this.binding.shutterWheel.getVisibility() == View.VISIBLE;
    }

    /**
     * Never inflates the container; without one, no slider is active.
     */
    public boolean hasActiveSlider() {
        return this.sliderContainer == null ? false : this.sliderContainer.isWidgetVisibleFor(this.activeSliderId);
    }

    @Override
    public void setDisplayPlusEnabled(boolean isEnabled) {
        // The flag only decides whether the panel update may animate; the false-colour bar,
        // histograms when supported and preset controller follow with immediate updates, and mode
        // 3 also refreshes the camera settings UI.
        this.updateQuataVikAnimated(isEnabled);
        this.updateFalseColorBar();
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            this.updateHistogramTransform();
            this.updateExpandedHistogram();
        }

        if (this.displayPlusMode == 3) {
            ((ProPresenter) this.presenter)
                    .updateCameraSettingsUi();
        }

        this.touchHandler.refreshLayout();
    }

    @Override
    public void setDisplayPlusState(int state, boolean setActive) {
        // An inflated container receives the state and flag through a DralaTiaConsumer; then the
        // current item's highlight is turned off and the active id cleared.
        Optional.ofNullable(this.sliderContainer).ifPresent(new DralaTiaConsumer(this, setActive, state, 2));
        ProPresenter presenter = (ProPresenter) this.presenter;
        int activeItem = this.activeSliderId;
        presenter.settingsManager.updateItemVisibility(activeItem, false);
        this.setActiveSliderId(Integer.MIN_VALUE);
    }

    @Override
    public void clearDisplayPlus() {
        this.binding.expandedHistogram.hideIndicator();
    }

    @Override
    public void drawDisplayPlusGuide(int[] colorBuffer, int length, boolean keepAlpha) {
        // The four per-channel methods feed the expanded histogram under names that do not name
        // the channel; this one feeds green.
        this.binding.expandedHistogram.updateGreen(colorBuffer, length, keepAlpha);
    }

    @Override
    public void setDisplayPlusGuide(int[] colorBuffer, int length, boolean keepAlpha) {
        // Feeds the luminance curve.
        this.binding.expandedHistogram.updateLuminance(colorBuffer, length, keepAlpha);
    }

    @Override
    public void layoutDisplayPlus(int[] colorBuffer, int length, boolean keepAlpha) {
        // Feeds blue.
        this.binding.expandedHistogram.updateBlue(colorBuffer, length, keepAlpha);
    }

    @Override
    public void updateDisplayPlusRegion(int[] colorBuffer, int length, boolean keepAlpha) {
        // Feeds red.
        this.binding.expandedHistogram.updateRed(colorBuffer, length, keepAlpha);
    }

    @Override
    public void hideDisplayPlus() {
        // Resets the small histogram and hides the expanded one's indicator.
        this.binding.histogram.reset();
        this.binding.expandedHistogram.hideIndicator();
    }

    @Override
    public void onValueChanged(int clickedId, boolean isSelected) {
        // Item 6 reported as not selected only shows the tint-dimmed toast.
        if (clickedId == 6 && !isSelected) {
            ((ProPresenter) this.presenter).settingsManager
                    .showTintDimmedToast();
        } else {
            ProPresenter presenter = (ProPresenter) this.presenter;
            LifecycleListener host = presenter.host;
            ContextProvider activity = presenter.activity;
            // Clicks are ignored while touch-locked, while a custom option is shown, while
            // capturing, or when w on the camera returns true.
            if (!presenter.touchLocked) {
                Camera camera = (Camera) activity;
                if (!com.samsung.android.sdk.scs.ai.core.a_2.w(camera) && !presenter.isCustomOptionVisible() && !camera.isCapturing()) {
                    ProModeView hostView = (ProModeView) host;
                    // With the expanded histogram showing, a click on anything but item 7 only
                    // hides that histogram's indicator.
                    if (clickedId != 7 && hostView.hasDisplayPlusFocus()) {
                        hostView.clearDisplayPlus();
                    } else {
                        // Before the item is handled, the preset menu and control panel are
                        // collapsed; items other than 7 and 0 also hide the display-plus button
                        // and lock icon and force-close the preset controller.
                        if (hostView.touchHandler.isMenuVisible()) {
                            hostView.touchHandler.collapseToButton();
                        }

                        ((ProPresenter) hostView.presenter).collapseControlPanel();
                        if (clickedId != 7 && clickedId != 0) {
                            hostView.hideDisplayPlusView();
                            hostView.hideLockIcon();
                            hostView.refreshDisplayPlus();
                        }

                        ProUtil.pressProButton(clickedId);
                        // For item 0 the zoom controller comes first: an expanded one collapses, a
                        // hidden one lets an open slider be cleared, and one shown but not
                        // expanded is hidden, so one click changes at most one of these.
                        if (clickedId == 0) {
                            ProPresenter viewPresenter = (ProPresenter) hostView.presenter;
                            LifecycleListener eventModel = viewPresenter.host;
                            if (viewPresenter.getZoomController().isExpanded()) {
                                if (viewPresenter.getZoomController().isExpanded()) {
                                    viewPresenter.getZoomController().collapse();
                                }
                            } else if (!viewPresenter.getZoomController().isShown()) {
                                if (((ProModeView) eventModel).hasActiveSlider()) {
                                    ((ProModeView) eventModel).setDisplayPlusState(4, true);
                                }
                            } else {
                                viewPresenter.getZoomController().setShown(false);
                            }
                        } else {
                            ProPresenter presenter1 = (ProPresenter) hostView.presenter;
                            // Other items collapse an expanded zoom controller before changing the
                            // slider.
                            if (presenter1.getZoomController().isExpanded()) {
                                presenter1.getZoomController().collapse();
                            }

                            // Clicking the item whose slider is already open clears it, so a
                            // second click toggles the slider off.
                            if (hostView.activeSliderId == clickedId) {
                                Log.d("ProView", "onProControlPanelItemClicked : return because selected item is current active item");
                                hostView.setDisplayPlusState(4, true);
                                hostView.activeSliderId = Integer.MIN_VALUE;
                            } else {
                                switch (clickedId) {
                                    // Item 7 clears the slider, resets the preset and all
                                    // settings, and tells the popup layer about the reset.
                                    case 7: {
                                        hostView.setDisplayPlusState(4, true);
                                        hostView.activeSliderId = Integer.MIN_VALUE;
                                        ((ProPresenter) hostView.presenter).resetPreset();
                                        ProPresenter resetPresenter = (ProPresenter) hostView.presenter;
                                        Log.i("ProPresenter", "resetProSetting");
                                        resetPresenter.settingsManager.resetSettings();
                                        ((PopupLayerView) ((Camera) resetPresenter.activity).getLayerManagerView().getPopupLayerManager()).onProSettingReset();
                                        break;
                                    }
                                    default:
                                        hostView.setActiveSliderId(Integer.MIN_VALUE);
                                        break;
                                    // Items 1 to 6 load the starting value into the slider
                                    // container, inflating it on first use, then highlight the
                                    // item and make it active; any other id only clears the active
                                    // slider.
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                        hostView.getDralaTiaContainer().applyInitialValue(clickedId);
                                        hostView.setItemSelected(clickedId);
                                        hostView.setActiveSliderId(clickedId);
                                }
                            }
                        }

                        // The preference is written once and the presenter flag cleared, so later
                        // clicks skip this step.
                        if (presenter.resetAnimationShown) {
                            DeviceUtils.putPreference(camera, "pref_key_pro_control_panel_reset_animation_shown", true);
                            presenter.resetAnimationShown = false;
                        }

                    }
                }
            }
        }
    }

    /**
     * Mode 3 calls updateTheme(true) and, in landscape, centres the histogram vertically between
     * the top and bottom guide lines; other modes use the preview-based Y. Portrait returns the
     * view to its constraint position in both modes.
     */
    public void updateExpandedHistogram() {
        if (this.displayPlusMode == 3) {
            this.binding.expandedHistogram
                    .updateTheme(true);
            if (this.orientation == 0) {
                this.binding.expandedHistogram
                        .setTranslationX(0.0F);
                this.binding.expandedHistogram
                        .setTranslationY(0.0F);
                return;
            }

            this.binding.expandedHistogram
                    .setX(this.getExpandedHistogramLandscapePositionX());
            float topGuideY = this.binding.topGuideLine.getY();
            float positionY = (this.binding.bottomGuideLine.getY() + topGuideY - (float) this.binding.expandedHistogram.getHeight()) / 2.0F;
            this.binding.expandedHistogram.setY(positionY);
        } else {
            this.binding.expandedHistogram
                    .updateTheme(false);
            if (this.orientation == 0) {
                this.binding.expandedHistogram
                        .setTranslationX(0.0F);
                this.binding.expandedHistogram
                        .setTranslationY(0.0F);
                return;
            }

            this.binding.expandedHistogram
                    .setX(this.getExpandedHistogramLandscapePositionX());
            this.binding.expandedHistogram
                    .setY(this.getExpandedHistogramLandscapePositionY());
        }

    }

    /**
     * Moves only the histogram's inner layout, not the histogram view. In mode 3 nothing moves
     * until a non-empty displayPlusRect exists.
     */
    public void updateHistogramTransform() {
        View histogramLayout;
        float rotationOffset;
        if (this.displayPlusMode == 3) {
            Rect displayPlusRect = this.displayPlusRect;
            if (displayPlusRect.isEmpty()) {
                return;
            }

            histogramLayout = this.binding.histogram.getHistogramLayout();
            rotationOffset = (float) (histogramLayout.getWidth() - histogramLayout.getHeight()) / 2.0F;
            float margin = this.getResources().getDimension(R.dimen.pro_histogram_display_plus_inset_end_margin);
            float topMargin = this.getResources().getDimension(R.dimen.pro_histogram_display_plus_inset_top_margin);
            // Portrait sets translation as target minus current position, where the current
            // position adds the layout's offset inside the histogram to the histogram's offset in
            // this view. A rect right of 1000, a 30 px margin and a 200 px layout give targetX
            // 770; from a current X of 850 the translation is -80.
            if (this.orientation == 0) {
                int targetX = (int) ((float) displayPlusRect.right - margin - (float) histogramLayout.getWidth());
                int targetY = (int) ((float) displayPlusRect.top + topMargin);
                int currentX = histogramLayout.getLeft() + this.binding.histogram.getLeft();
                int currentY = histogramLayout.getTop() + this.binding.histogram.getTop();
                histogramLayout.setTranslationX((float) (targetX - currentX));
                histogramLayout.setTranslationY((float) (targetY - currentY));
            } else {
                float halfSum = (float) (histogramLayout.getHeight() + histogramLayout.getWidth()) / 2.0F;
                float parentLeft = (float) this.binding.histogram.getLeft();
                float parentTop = (float) this.binding.histogram.getTop();
                float x;
                float y;
                if (this.orientation == 90) {
                    x = displayPlusRect.right - topMargin - halfSum - parentLeft;
                    y = displayPlusRect.bottom - margin - halfSum;
                } else {
                    x = displayPlusRect.left + topMargin - rotationOffset - parentLeft;
                    y = displayPlusRect.top + margin + rotationOffset;
                }

                y -= parentTop;
                histogramLayout.setX(x);
                histogramLayout.setY(y);
            }

        } else {
            histogramLayout = this.binding.histogram.getHistogramLayout();
            rotationOffset = (float) (histogramLayout.getWidth() - histogramLayout.getHeight()) / 2.0F;
            float histogramMargin = this.getResources().getDimension(R.dimen.pro_histogram_right_margin);
            float topMargin = this.getResources().getDimension(R.dimen.pro_histogram_top_margin);
            // Outside mode 3, -90 and 90 use fixed margins from the left or right edge and 0
            // clears translation; any other orientation leaves the layout where it is.
            switch (this.orientation) {
                case -90:
                    histogramLayout.setX(histogramMargin - rotationOffset);
                    histogramLayout.setY(topMargin + rotationOffset);
                    break;
                case 0:
                    histogramLayout.setTranslationX(0.0F);
                    histogramLayout.setTranslationY(0.0F);
                    break;
                case 90:
                    histogramLayout.setX((float) this.getWidth() - histogramMargin - (float) histogramLayout.getHeight() - rotationOffset);
                    histogramLayout.setY(topMargin + rotationOffset);
            }

        }
    }

    /**
     * Stores the given Rect object itself, then refreshes everything that depends on the preview;
     * the changed flag decides whether the panel may animate.
     */
    public void setPreviewRect(Rect previewRect, boolean changed) {
        this.previewRect = previewRect;
        this.updateGuide(this.guideShown);
        this.updateToastBackground(this.previewRect.top);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.binding.previewBottomView.getLayoutParams();
        // The preview bottom view is pinned to the bottom guide line when the preview is shorter
        // than that line's Y, otherwise to the shutter area guide line, the same choice the
        // landscape Y helpers make.
        View anchor = this.previewRect.height() < this.binding.bottomGuideLine.getY() ? this.binding.bottomGuideLine : this.binding.shutterAreaGuideLine;
        params.bottomToBottom = anchor.getId();
        this.binding.previewBottomView.setLayoutParams(params);
        this.updateQuataVikAnimated(changed);
        this.updateFalseColorBar();
        this.touchHandler.refreshLayout();
        // An inflated slider container is handed to a SliderContainerConsumer of kind 0; this
        // never inflates it.
        Optional.ofNullable(this.sliderContainer).ifPresent(new SliderContainerConsumer(this, 0));
    }

    @Override
    public void refreshDisplayPlus() {
        this.touchHandler.forceClose();
    }

    @Override
    public void hidePresetBar() {
        this.touchHandler.hide();
    }

    @Override
    public void updateDisplayPlus() {
        this.binding.customContainer.dismissGuide();
    }

    @Override
    public void onSliderChanged(int id, boolean bool) {
        ((ProPresenter) this.presenter).settingsManager
                .onItemClicked(id, bool);
    }

    @Override
    public void onSliderStop() {
        this.setActiveSliderId(Integer.MIN_VALUE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch commits a shown slider value before dispatch, even while locked, because this
        // runs ahead of onInterceptTouchEvent.
        if (this.sliderContainer != null && this.sliderContainer.isWidgetShown()) {
            this.sliderContainer.commitValue();
        }

        boolean handled = super.dispatchTouchEvent(event);
        // After normal dispatch, ACTION_UP (1) or ACTION_CANCEL (3) lets the preset controller
        // consume the event, and then true is returned whatever the children reported.
        if (this.touchHandler != null && (event.getActionMasked() == 1 || event.getActionMasked() == 3) && this.touchHandler.consumeBackPress()) {
            return true;
        } else {
            return handled;
        }
    }

    @Override
    public void onTrigger() {
        // Replaces the small histogram with the expanded one and positions it for the current mode
        // and orientation.
        this.binding.histogram.reset();
        this.binding.expandedHistogram.showIndicator();
        this.updateExpandedHistogram();
    }

    @Override
    public void setDisplayPlusOffsets(int[] values, int length, boolean keepAlpha) {
        // Single-series data goes to the small histogram.
        this.binding.histogram.updateHistogramData(values, length, keepAlpha);
    }

    @Override
    public void setDisplayPlusPoints(int[] red, int[] green, int[] blue, int length, boolean keepAlpha) {
        // Separate red, green and blue arrays go to the small histogram together.
        this.binding.histogram.updateRgbHistogramData(red, green, blue, length, keepAlpha);
    }

    @Override
    public void setDisplayPlusListener(CameraActionConsumer consumer) {
        // The consumer runs on the custom container's option pre-draw.
        this.binding.customContainer.runOnOptionPreDraw(consumer);
    }

    @Override
    public void startDisplayPlus() {
        // The fade set is cancelled so it stops changing the panel's alpha while hideAnimated
        // runs.
        if (this.panelAnimator != null && this.panelAnimator.isStarted()) {
            this.panelAnimator.cancel();
        }

        this.binding.quataVik.hideAnimated();
        ((ProPresenter) this.presenter).collapseControlPanel();
    }

    @Override
    public void stopDisplayPlus() {
        // Shows the small histogram unless the expanded one is visible or the preset menu is open
        // in landscape; in portrait an open menu does not prevent it.
        if (!this.hasDisplayPlusFocus() && (!this.touchHandler.isMenuVisible() || !this.isLandscape())) {
            this.binding.histogram.requestShow();
        }
    }

    @Override
    public void setDisplayPlusRect(Rect rect) {
        // Stored whatever the mode; it is read only while the mode is 3.
        this.displayPlusRect = rect;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            this.updateHistogramTransform();
            this.updateExpandedHistogram();
        }

        this.updateFalseColorBar();
    }

    @Override
    public Rect cropDisplayPlusRect(Rect rect) {
        // Uses portrait fitting whatever the orientation; toDisplayPlusRect below uses landscape
        // fitting whatever the orientation.
        return this.getPortraitPreviewRect(rect);
    }

    @Override
    public Rect toDisplayPlusRect(Rect rect) {
        return this.getLandscapePreviewRect(rect);
    }

    @Override
    public Rect adjustDisplayPlusRect(Rect rect) {
        // An empty rect comes back as the same object; otherwise the fitting follows the current
        // orientation.
        if (rect.isEmpty()) {
            return rect;
        } else {
            return this.isLandscape() ? this.getLandscapePreviewRect(rect) : this.getPortraitPreviewRect(rect);
        }
    }

    @Override
    public Point getDisplayPlusPoint(boolean offsetY) {
        Rect histogramGlobalVisibleRect = new Rect();
        // Returns the right end and top of the histogram layout's visible box on screen,
        // optionally moved down by the layout height plus the indicator gap; null when the layout
        // has no visible area.
        if (this.binding.histogram.getHistogramLayout().getGlobalVisibleRect(histogramGlobalVisibleRect) && !histogramGlobalVisibleRect.isEmpty()) {
            int y = histogramGlobalVisibleRect.top;
            if (offsetY) {
                float layoutHeight = getResources().getDimension(R.dimen.pro_histogram_layout_height);
                y += (int) (getResources().getDimension(R.dimen.pro_histogram_indicator_below_gap) + layoutHeight);
            }

            return new Point(histogramGlobalVisibleRect.right, y);
        }

        return null;
    }

    public void setLensItemSelected(boolean selected) {
        // Repeated calls with the same value do nothing.
        if (lensItemSelected == selected) {
            return;
        }

        lensItemSelected = selected;
        ((ProPresenter) presenter).settingsManager
                .updateItemVisibility(0, selected);
    }

    public void setPhotoItemGuideLine(float percent) {
        // Clamped to the top guide percent: with a top of 0.1, a request of 0.05 becomes 0.1. A
        // value equal to the current one skips the guideline update.
        percent = Math.max(percent, FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        if (CameraUtil.isFloatEqual(percent, photoGuidePercent)) {
            return;
        }
        photoGuidePercent = percent;

        binding.photoItemGuideLine.setGuidelinePercent(percent);
    }

    public void setSliderEnabled(boolean enabled) {
        androidx.room.coroutines.b.logVerboseFlag("setSliderEnabled - ", "ProView", enabled);
        // Inflates the container on first use.
        getDralaTiaContainer().setSliderEnabled(enabled);
    }

    @Override
    public void setDisplayPlusMode(int mode) {
        // Leaving mode 3 discards the rect, so returning to mode 3 waits for a new
        // setDisplayPlusRect; the button icon follows the mode.
        this.displayPlusMode = mode;
        if (mode != 3) {
            this.displayPlusRect = new Rect();
        }

        this.binding.displayPlusButton.setImageResource(ProUtil.getDisplayPlusIcon(mode));
    }

    @Override
    public void setDisplayPlusDimmed(boolean dimmed) {
        this.displayPlusDimmed = dimmed;
        this.binding.displayPlusButton.setAlpha(this.getDisplayPlusRestingAlpha());
    }

    public void setSelectedPreset(String preset) {
        this.touchHandler.setSelectedKey(preset);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated container is cached; the first call
     * also registers it with the settings manager, adds it to sliderViews, initializes it, sets
     * both listeners and gives it the current orientation.
     */
    private DralaTiaContainerView getDralaTiaContainer() {
        if (this.sliderContainer == null) {
            DralaTiaContainerView container = this.sliderContainer = (DralaTiaContainerView) this.binding.sliderContainerStub.getViewStub().inflate();
            ((ProPresenter) this.presenter).settingsManager
                    .attachManualFocusView(container);
            this.sliderViews
                    .add(this.sliderContainer);
            this.sliderContainer.initialize();
            this.sliderContainer.setDralaTiaValueChangedListener(new DralaTiaChangeListener(this, 1));
            this.sliderContainer.setDralaTiaButtonClickedListener(this);
            this.sliderContainer.setOrientation(this.orientation);
        }

        return this.sliderContainer;
    }

    /**
     * Highlights the item without changing activeSliderId.
     */
    private void setItemSelected(int id) {
        ((ProPresenter) this.presenter).settingsManager
                .updateItemVisibility(id, true);
    }

    /**
     * Turns off the previous item's highlight before storing and highlighting the new id.
     */
    private void setActiveSliderId(int id) {
        ProPresenter presenter = (ProPresenter) this.presenter;
        int previousId = this.activeSliderId;
        presenter.settingsManager.updateItemVisibility(previousId, false);
        this.activeSliderId = id;
        ((ProPresenter) this.presenter).settingsManager
                .updateItemVisibility(id, true);
    }
}
