/*
 * A custom view that inflates a circle icon, a lock-button animation view, a text label and a
 * SeekBar held in a view stub, and shows or hides each part according to the supportUi set. While
 * the EV_SLIDER flag is set, handleTouch turns drags along the current screen axis into whole
 * slider steps and writes them to the SeekBar through setSeekBarProgress. setAeAfMode stores the
 * rotation in the inherited orientation field, which the touch, text-position and lock-button
 * methods then read. clearAeAfState reads the inherited edge and clamp flags to build rotation
 * animators for the sub views, and computeEdgeFlags moves the whole view after the base class has
 * computed those flags.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import animators.ActionConsumer;

import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AeAfSupportUi;
import app.camera.settings.ScreenElement;

import app.databinding.AeAfBaseBinding;


import app.interpolator.PresetPathInterpolator;

import com.samsung.vcore.sum.core.plugin.FilterPredicate;
import com.sec.android.app.camera.R;

import filtermenu.SizeAnimatorListener;

import aeaf2.AeAfSliderBase;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import app.camera2.DeviceUtils;

/**
 * The fields orientation, smoothnessFactor, isDragging and sliderAnimator are inherited from
 * AeAfSliderBase, not declared here.
 */
public class AeAfCircleGroup extends AeAfSliderBase {
    public static final int INITIAL_VALUE = 0;
    public final AeAfBaseBinding binding;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public View.OnTouchListener touchListener;
    /**
     * Distance in pixels that a drag must cover along the active axis before handleTouch starts
     * changing the slider.
     */
    public final int touchSlop;
    /**
     * Pixels of drag per slider step, fixed at construction from the screen size and the
     * configured maximum step.
     */
    public final int evStepWidth;
    /**
     * Starts empty, so the slider, the text and all other supportUi-gated features stay disabled
     * until setSupportUi is called.
     */
    public EnumSet<AeAfSupportUi> supportUi;
    /**
     * Pixel coordinate of the touch-down on the active axis: X when orientation is 0, otherwise Y.
     */
    public int touchDownPos;
    /**
     * Slider position at touch-down in step units, meaning the SeekBar progress divided by
     * smoothnessFactor.
     */
    public int startProgress;
    /**
     * Point from which drag steps are counted: touchDownPos shifted by touchSlop toward the
     * direction of the drag.
     */
    public int dragAnchor;
    /**
     * Set once the current gesture has passed touchSlop. It is separate from the inherited
     * isDragging that isPriveZaEnabled returns.
     */
    public boolean isDragging2;
    /**
     * Records whether any move in the current gesture wrote a progress value, so handleTouch can
     * report it on up or cancel.
     */
    public boolean seekChanged;
    /**
     * Last translation applied by computeEdgeFlags. Both values start at 0 and are used only to
     * skip moves of 6 pixels or less.
     */
    public float lastX;
    public float lastY;

    public AeAfCircleGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.isDragging2 = false;
        this.touchSlop = (int) getResources().getDimension(R.dimen.touch_ev_move_threshold);
        this.supportUi = EnumSet.noneOf(AeAfSupportUi.class);
        // The layout is attached to this view, so the binding's views are its children from
        // construction on.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ae_af_circle_group, this, true,
                DataBindingUtil.getDefaultComponent());
        int orientation = getResources().getConfiguration().orientation;
        // Uses the display edge that runs along the slider, the width in portrait and the height
        // otherwise.
        int drawingSize = (orientation == Configuration.ORIENTATION_PORTRAIT)
                ? getResources().getDisplayMetrics().widthPixels
                : getResources().getDisplayMetrics().heightPixels;
        float dimension = getResources().getDimension(R.dimen.touch_ev_slider_width);
        int sliderAvailableSize = (int) ComposeMath.scaleFloat(drawingSize, dimension, 0.8f, dimension);
        // The usable length covers both directions from zero, hence maxStep * 2. For example, 800
        // pixels with a maximum step of 4 gives 800 / 8 = 100 pixels per step. The division is on
        // integers and truncates.
        this.evStepWidth = sliderAvailableSize / (getResources().getInteger(R.integer.touch_ev_max_step) * 2);
    }

    @Override // aeaf2.AeAfSliderBase
    public final void hideAeAfCircle() {
        this.binding.icon.setVisibility(View.INVISIBLE);
    }

    @Override // aeaf2.AeAfSliderBase
    public final void showAeAfCircle() {
        this.binding.animation.setVisibility(View.INVISIBLE);
    }

    @Override // aeaf2.AeAfSliderBase
    public final boolean isPriveZaEnabled() {
        // Reports the inherited isDragging flag, not isDragging2, which handleTouch maintains.
        return this.isDragging;
    }

    @NonNull
    public View getAeAfCircle() {
        return this.binding.icon;
    }

    @Override // aeaf2.AeAfSliderBase
    public View getAeAfCircleGroup() {
        return this.binding.container;
    }

    public View getAeAfLockButton() {
        return this.binding.animation;
    }

    public View getAeAfSubViewGroup() {
        return this.binding.overlay;
    }

    @Override // aeaf2.AeAfSliderBase
    public SeekBar getEvSlider() {
        // The SeekBar is created on first use only. Min and max are scaled by smoothnessFactor,
        // and any listeners stored before inflation are attached here, so setting listeners first
        // and inflating later still connects them.
        if (!this.binding.sliderStub.isInflated()) {
            SeekBar stubEvSlider = (SeekBar) this.binding.sliderStub.getViewStub().inflate();
            stubEvSlider.setMin(this.smoothnessFactor * getResources().getInteger(R.integer.touch_ev_min_step));
            stubEvSlider.setMax(this.smoothnessFactor * getResources().getInteger(R.integer.touch_ev_max_step));
            stubEvSlider.setOnSeekBarChangeListener(this.seekBarListener);
            stubEvSlider.setOnTouchListener(this.touchListener);
        }
        // After inflation the stub's root is the SeekBar, so every call returns the same instance.
        return (SeekBar) this.binding.sliderStub.getRoot();
    }

    @Override // aeaf2.AeAfSliderBase
    public final void setAeAfMode(int mode) {
        int duration = getResources().getInteger(R.integer.animation_duration_ae_af_rotate);
        this.orientation = mode;
        // The mode value serves as a rotation angle in degrees (0, 90 or -90 elsewhere in this
        // class). The whole view animates from its current rotation to that angle.
        DeviceUtils.createRotationAnimator(this, getRotation(), mode, duration,
                new PresetPathInterpolator(4)).start();
    }

    @Override // aeaf2.AeAfSliderBase
    public final boolean handleTouch(MotionEvent event) {
        // Without the EV_SLIDER flag the touch is not consumed at all.
        if (!this.supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            return false;
        }
        int orientation = this.orientation;
        // In landscape-style rotations the slider runs along the Y axis of the event, so Y is read
        // there instead of X.
        int current = (int) ((orientation == 0) ? event.getX() : event.getY());
        int action = event.getAction();
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel. Down always consumes
        // the event so the later moves of the gesture are delivered.
        if (action == 0) {
            this.isDragging2 = false;
            this.seekChanged = false;
            this.touchDownPos = current;
            // Progress is converted to steps with rounding. For example, 27 with a
            // smoothnessFactor of 10 becomes step 3.
            this.startProgress = Math.round((float) getEvSlider().getProgress() / this.smoothnessFactor);
            return true;
        } else if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    return false;
                }
            } else {
                if (!this.isDragging2) {
                    // Moves inside the slop are not consumed, so a short wobble stays a tap.
                    if (Math.abs(this.touchDownPos - current) < this.touchSlop) {
                        return false;
                    }
                    setAlpha(1.0f);
                    int i = this.touchDownPos;
                    // Shifting the anchor by the slop avoids a jump when dragging starts. With
                    // touchDownPos 500, slop 20 and current 530, the anchor becomes 520, so
                    // counting begins at the slop edge.
                    this.dragAnchor = i < current ? i + this.touchSlop : i - this.touchSlop;
                    this.isDragging2 = true;
                }
                // Integer division truncates toward zero. With anchor 520 and evStepWidth 100, a
                // current of 610 gives 0 steps, 640 gives 1, and 400 gives -1.
                int delta = (current - this.dragAnchor) / this.evStepWidth;
                // At -90 the axis runs the other way on screen, so the step sign is flipped to
                // keep the slider direction matched to the finger.
                if (orientation == -90) {
                    delta = -delta;
                }
                setSeekBarProgress(this.startProgress + delta);
                this.seekChanged = true;
                return true;
            }
        }
        // Up and cancel both end the drag. The return value is true only if some move changed the
        // slider, so a plain tap returns false.
        this.isDragging2 = false;
        return this.seekChanged;
    }

    @Override // aeaf2.AeAfSliderBase
    public final void updateAeAfState(ScreenElement index, boolean isTracking, int changed) {
    }

    @Override // aeaf2.AeAfSliderBase
    public final void resetAeAf() {
        setAlpha(1.0f);
        // Visibility of the parts is reapplied here, which also applies a supportUi set while the
        // view was hidden.
        refreshVisibility();
        setVisibility(View.VISIBLE);
    }

    @Override // aeaf2.AeAfSliderBase
    public final void showEvSlider() {
        resetAeAf();
        if (this.supportUi.contains(AeAfSupportUi.LOCK_BUTTON)) {
            // Tap pulse for the lock mode: both axes shrink from their current scale to 0.9, then,
            // after a start delay, grow back from 0.9 to 1.0. All four animators run in one set,
            // and the delay on the scale-up pair puts it after the shrink.
            Animator scaleDownX = ObjectAnimator.ofFloat(this.binding.icon, View.SCALE_X, this.binding.icon.getScaleX(), 0.9f);
            scaleDownX.setInterpolator(new PresetPathInterpolator(0.32f, 0.94f, 0.6f, 1.0f));
            scaleDownX.setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_lock_scale_down));
            Animator scaleDownY = ObjectAnimator.ofFloat(this.binding.icon, View.SCALE_Y, this.binding.icon.getScaleY(), 0.9f);
            scaleDownY.setInterpolator(new PresetPathInterpolator(0.32f, 0.94f, 0.6f, 1.0f));
            scaleDownY.setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_lock_scale_down));
            Animator scaleUpX = ObjectAnimator.ofFloat(this.binding.icon, View.SCALE_X, 0.9f, 1.0f);
            scaleUpX.setInterpolator(new PresetPathInterpolator(0.17f, 0.89f, 0.32f, 1.25f));
            scaleUpX.setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_lock_scale_up));
            scaleUpX.setStartDelay(getResources().getInteger(R.integer.animation_duration_ae_af_lock_scale_up_delay));
            Animator scaleUpY = ObjectAnimator.ofFloat(this.binding.icon, View.SCALE_Y, 0.9f, 1.0f);
            scaleUpY.setInterpolator(new PresetPathInterpolator(0.17f, 0.89f, 0.32f, 1.25f));
            scaleUpY.setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_lock_scale_up));
            scaleUpY.setStartDelay(getResources().getInteger(R.integer.animation_duration_ae_af_lock_scale_up_delay));
            AnimatorSet tapAnimSet = new AnimatorSet();
            tapAnimSet.playTogether(scaleDownX, scaleDownY, scaleUpX, scaleUpY);
            tapAnimSet.start();
        }
    }

    @Override // aeaf2.AeAfSliderBase
    public final void hideEvSlider() {
        if (!this.supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            return;
        }
        // Only the slider is hidden. The group itself is forced visible so the circle stays shown.
        getEvSlider().setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
    }

    @Override // aeaf2.AeAfSliderBase
    public final void clearAeAfState() {
        Optional.ofNullable(this.sliderAnimator).filter(new FilterPredicate(19)).ifPresent(new ActionConsumer(13));
        List<Animator> animators = getAeAfSubViewAnimation();
        // When there is nothing to rotate, the previous sliderAnimator reference is kept and no
        // new animation starts.
        if (animators.isEmpty()) {
            return;
        }
        this.sliderAnimator = new AnimatorSet();
        this.sliderAnimator.playTogether(animators);
        // The listener gets the progress as it was before any reversal starts and puts it back
        // once the sub views have turned.
        final int progress = getEvSlider().getProgress();
        this.sliderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getEvSlider().setProgress(progress);
            }
        });
        this.sliderAnimator.start();
    }

    @Override // aeaf2.AeAfSliderBase
    public final void computeEdgeFlags(Rect seekBarBounds, int displayWidth, int displayHeight) {
        // The base class runs first. The edge flags read later by showPriveZa and
        // getAeAfSubViewAnimation come from it.
        super.computeEdgeFlags(seekBarBounds, displayWidth, displayHeight);
        float margin = getResources().getDimension(R.dimen.ae_af_top_margin);
        // The view sits half a circle plus a margin in from the far corner. For example, a width
        // of 1080, a circle of 100 and a margin of 20 give 1080 - 50 - 20 = 1010.
        float x = displayWidth - getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0f - margin;
        float y = displayHeight - getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0f - margin;
        // Changes of 6 pixels or less on both axes are ignored, so small layout jitter does not
        // move the view.
        if (Math.abs(this.lastX - x) > 6.0f || Math.abs(this.lastY - y) > 6.0f) {
            this.lastX = x;
            this.lastY = y;
            setTranslationX(x);
            setTranslationY(y);
        }
    }

    @Override // aeaf2.AeAfSliderBase
    public final void showPriveZa() {
        // Picks whether the label sits below the circle. At 0 only edge flag 4 decides. At 90 flag
        // 5 forces it above, otherwise flag 2 or 4 moves it below. At -90 flag 6 forces it above,
        // otherwise flag 1 or 4 moves it below.
        int i = this.orientation;
        if (i != -90) {
            if (i != 90) {
                setTextPosition(hasEdgeFlag(4));
            } else if (hasEdgeFlag(5)) {
                setTextPosition(false);
            } else {
                setTextPosition(hasEdgeFlag(2) || hasEdgeFlag(4));
            }
        } else if (hasEdgeFlag(6)) {
            setTextPosition(false);
        } else {
            setTextPosition(hasEdgeFlag(1) || hasEdgeFlag(4));
        }
    }

    @Override // aeaf2.AeAfSliderBase
    public final void hidePriveZa() {
        // Flips the lock button according to one clamp flag per rotation: flag 1 at -90, flag 2 at
        // 90, and flag 4 at any other value.
        int i = this.orientation;
        if (i != -90) {
            if (i != 90) {
                setLockButtonPosition(hasClampFlag(4));
            } else {
                setLockButtonPosition(hasClampFlag(2));
            }
        } else {
            setLockButtonPosition(hasClampFlag(1));
        }
    }

    @Override // aeaf2.AeAfSliderBase
    public void setEvSliderStep(int progressInSteps) {
        // Step values are ignored when the slider is not part of the supported UI.
        if (this.supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            setSeekBarProgress(progressInSteps);
        }
    }

    @Override // aeaf2.AeAfSliderBase
    public void setLineColor(int color) {
    }

    public void setLockButtonPosition(boolean isFlipped) {
        // A flipped layout turns the circle icon upside down and moves the lock button down by the
        // circle size minus the button size. For example, 100 - 40 = 60 pixels puts the button at
        // the opposite rim.
        getAeAfCircle().setRotation(isFlipped ? 180.0f : 0.0f);
        getAeAfLockButton().setTranslationY(isFlipped
                ? (getResources().getDimension(R.dimen.ae_af_circle_size) - getResources().getDimension(R.dimen.ae_af_lock_btn_size))
                : 0.0f);
    }

    @Override // aeaf2.AeAfSliderBase, android.view.View
    public void setOnClickListener(View.OnClickListener listener) {
        // Clicks go to the lock-button animation view rather than to this view group.
        this.binding.animation.setOnClickListener(listener);
    }

    @Override // aeaf2.AeAfSliderBase
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // The listener is stored so a later inflation in getEvSlider can attach it. An already
        // inflated slider gets it at once.
        this.seekBarListener = listener;
        if (this.binding.sliderStub.isInflated()) {
            getEvSlider().setOnSeekBarChangeListener(listener);
        }
    }

    @Override // aeaf2.AeAfSliderBase
    @SuppressLint("ClickableViewAccessibility")
    public void setOnSeekBarTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
        if (this.binding.sliderStub.isInflated()) {
            getEvSlider().setOnTouchListener(this.touchListener);
        }
    }

    public void setSeekBarProgress(int progressInSteps) {
        // Converts step units to SeekBar units. For example, step 3 with a smoothnessFactor of 10
        // becomes progress 30. It is the inverse of the rounding done at touch-down.
        getEvSlider().setProgress(progressInSteps * this.smoothnessFactor);
    }

    @Override // android.view.View
    public void setSelected(boolean isTracking) {
        this.binding.icon.setSelected(isTracking);
        if (isTracking) {
            // The animation starts only from progress 0, so repeated selection calls during
            // tracking do not restart it.
            if (this.binding.animation.getProgress() == 0.0f) {
                this.binding.animation.playAnimation();
            }
        } else {
            // Rewinding to 0 when tracking ends lets the next tracking start play the animation
            // again.
            this.binding.animation.cancelAnimation();
            this.binding.animation.setProgress(0.0f);
        }
        // This call inflates the slider even when EV_SLIDER is not supported.
        getEvSlider().setSelected(isTracking);
        super.setSelected(isTracking);
    }

    @Override // aeaf2.AeAfSliderBase
    public void setSupportUi(EnumSet supportUi) {
        this.supportUi = supportUi;
        // While hidden, the new set is applied later, because resetAeAf calls refreshVisibility.
        if (getVisibility() == View.VISIBLE) {
            refreshVisibility();
        }
    }

    @Override // aeaf2.AeAfSliderBase
    public void setText(String text) {
        if (!this.supportUi.contains(AeAfSupportUi.TEXT)) {
            return;
        }
        this.binding.label.setText(text);
    }

    public void setTextPosition(boolean isTextBelow) {
        // The below offset is the text height plus the circle size. The lock button is flipped
        // with the same flag, so it follows the label.
        this.binding.label.setTranslationY(isTextBelow ? getResources().getDimension(R.dimen.ae_af_circle_lock_text_height) + getResources().getDimension(R.dimen.ae_af_circle_size) : 0.0f);
        setLockButtonPosition(isTextBelow);
    }

    /**
     * Builds rotation animators that turn the sub views between 0, 180 and -180 degrees, each from
     * its current rotation. The target depends on the edge or clamp flags, the orientation and
     * whether the element currently sits below (translationY > 0). Slider support takes precedence
     * over text support. With neither, or with an uninflated slider, the list is empty.
     */
    private List<Animator> getAeAfSubViewAnimation() {
        boolean isLowEvSlider;
        boolean isLowLockBtn;
        int degree;
        int degree2;
        List<Animator> list = new ArrayList<>();
        int duration = getResources().getInteger(R.integer.animation_duration_ae_af_rotate);
        if (this.supportUi.contains(AeAfSupportUi.EV_SLIDER)) {
            if (this.binding.sliderStub.isInflated()) {
                int orientation = this.orientation;
                // In this branch isLowEvSlider means the slider is already shifted below the
                // circle.
                isLowEvSlider = getEvSlider().getTranslationY() > 0.0f;
                // Example: with edge flag 1 set, flag 8 clear, the slider not low and orientation
                // 0, both inner tests fail, so the target is 180. With the slider low and
                // orientation 90, the target is -180.
                if (hasEdgeFlag(1)) {
                    if (hasEdgeFlag(8)) {
                        if (isLowEvSlider && orientation != -90) {
                            degree2 = -180;
                        } else {
                            degree2 = (isLowEvSlider || orientation != -90) ? 0 : 180;
                        }
                    } else {
                        if (isLowEvSlider && orientation == 90) {
                            degree2 = -180;
                        } else {
                            degree2 = (isLowEvSlider || orientation == 90) ? 0 : 180;
                        }
                    }
                } else if (hasEdgeFlag(2)) {
                    if (hasEdgeFlag(8)) {
                        if (isLowEvSlider && orientation != 90) {
                            degree2 = 180;
                        } else {
                            degree2 = (isLowEvSlider || orientation != 90) ? 0 : -180;
                        }
                    } else {
                        if (isLowEvSlider && orientation == -90) {
                            degree2 = 180;
                        } else {
                            degree2 = (isLowEvSlider || orientation == -90) ? 0 : -180;
                        }
                    }
                } else {
                    degree2 = 0;
                }
                list.add(DeviceUtils.createRotationAnimator(getAeAfSubViewGroup(), getAeAfSubViewGroup().getRotation(), degree2, duration, new PresetPathInterpolator(4)));
                // The slider reverse animator is added only when the sub view group actually
                // turns.
                if (degree2 != 0) {
                    list.add(getEvSliderReverseAnimator());
                }
                int orientation2 = this.orientation;
                // The lock-button target is computed separately, from the clamp flags and the
                // button's own offset.
                isLowLockBtn = getAeAfLockButton().getTranslationY() > 0.0f;
                if (hasClampFlag(1)) {
                    if (hasClampFlag(4)) {
                        if (isLowLockBtn && orientation2 == 90) {
                            degree = -180;
                        } else {
                            degree = (isLowLockBtn || orientation2 == 90) ? 0 : 180;
                        }
                    } else if (isLowLockBtn && orientation2 != -90) {
                        degree = -180;
                    } else {
                        degree = (isLowLockBtn || orientation2 != -90) ? 0 : 180;
                    }
                } else if (hasClampFlag(2)) {
                    if (hasClampFlag(4)) {
                        if (isLowLockBtn && orientation2 == -90) {
                            degree = 180;
                        } else {
                            degree = (isLowLockBtn || orientation2 == -90) ? 0 : -180;
                        }
                    } else {
                        if (isLowLockBtn && orientation2 != 90) {
                            degree = 180;
                        } else {
                            degree = (isLowLockBtn || orientation2 != 90) ? 0 : -180;
                        }
                    }
                } else if (hasClampFlag(4)) {
                    // With only clamp flag 4 set and the button not low, the view's own rotation
                    // decides. For example, orientation 0 with a rotation of 90 gives 180.
                    if (isLowLockBtn) {
                        if (orientation2 == -90) {
                            degree = 180;
                        } else {
                            degree = orientation2 == 90 ? -180 : 0;
                        }
                    } else {
                        if (orientation2 == -90) {
                            degree = getRotation() == 90.0f ? 0 : -180;
                        } else if (orientation2 == 90) {
                            degree = getRotation() == -90.0f ? 0 : -180;
                        } else if (getRotation() == 90.0f) {
                            degree = 180;
                        } else {
                            degree = getRotation() != -90.0f ? 0 : -180;
                        }
                    }
                } else {
                    degree = 0;
                }
                list.add(DeviceUtils.createRotationAnimator(getAeAfCircleGroup(), getAeAfCircleGroup().getRotation(), degree, duration, new PresetPathInterpolator(4)));
                // The lock button always gets the negated angle of the circle group.
                list.add(DeviceUtils.createRotationAnimator(getAeAfLockButton(), getAeAfLockButton().getRotation(), -degree, duration, new PresetPathInterpolator(4)));
                return list;
            }
            return list;
        } else if (!this.supportUi.contains(AeAfSupportUi.TEXT)) {
            return list;
        } else {
            int orientation3 = this.orientation;
            // Here isLowEvSlider holds whether the label, not the slider, sits below.
            isLowEvSlider = this.binding.label.getTranslationY() > 0.0f;
            if (hasEdgeFlag(1)) {
                if (hasEdgeFlag(4)) {
                    if (isLowEvSlider && orientation3 == 90) {
                        degree2 = -180;
                    } else {
                        degree2 = (isLowEvSlider || orientation3 == 90) ? 0 : 180;
                    }
                } else if (isLowEvSlider && orientation3 != -90) {
                    degree2 = -180;
                } else {
                    degree2 = (isLowEvSlider || orientation3 != -90) ? 0 : 180;
                }
            } else if (!hasEdgeFlag(2)) {
                degree2 = 0;
            } else if (hasEdgeFlag(4)) {
                degree2 = (isLowEvSlider && orientation3 == -90) ? 180 : (isLowEvSlider || orientation3 == -90) ? 0 : -180;
            } else {
                if (isLowEvSlider && orientation3 != 90) {
                    degree2 = 180;
                } else {
                    degree2 = (isLowEvSlider || orientation3 != 90) ? 0 : -180;
                }
            }
            // The sub view group and the circle group turn by degree2, while the label and the
            // lock button turn by its negation.
            list.add(DeviceUtils.createRotationAnimator(getAeAfSubViewGroup(), getAeAfSubViewGroup().getRotation(), degree2, duration, new PresetPathInterpolator(4)));
            list.add(DeviceUtils.createRotationAnimator(this.binding.label, this.binding.label.getRotation(), -degree2, duration, new PresetPathInterpolator(4)));
            list.add(DeviceUtils.createRotationAnimator(getAeAfCircleGroup(), getAeAfCircleGroup().getRotation(), degree2, duration, new PresetPathInterpolator(4)));
            list.add(DeviceUtils.createRotationAnimator(getAeAfLockButton(), getAeAfLockButton().getRotation(), -degree2, duration, new PresetPathInterpolator(4)));
            return list;
        }
    }

    private Animator getEvSliderReverseAnimator() {
        // Progress is read when the animator is built, so the listener receives the value from
        // before the rotation.
        int progress = getEvSlider().getProgress();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_rotate));
        animator.setInterpolator(new PresetPathInterpolator(4));
        // The listener receives this view, the current progress and its negation.
        animator.addUpdateListener(new SizeAnimatorListener(this, progress, -progress, 1));
        return animator;
    }

    public final void refreshVisibility() {
        // With the NONE flag every part keeps its current visibility and background.
        if (this.supportUi.contains(AeAfSupportUi.NONE)) {
            return;
        }
        // The slider is only made invisible, so it keeps its layout space, and this call inflates
        // it if needed.
        getEvSlider().setVisibility(this.supportUi.contains(AeAfSupportUi.EV_SLIDER) ? View.VISIBLE : View.INVISIBLE);
        // The lock button uses GONE, so it takes no layout space when unsupported.
        this.binding.animation.setVisibility(this.supportUi.contains(AeAfSupportUi.LOCK_BUTTON) ? View.VISIBLE : View.GONE);
        this.binding.label.setVisibility(this.supportUi.contains(AeAfSupportUi.TEXT) ? View.VISIBLE : View.INVISIBLE);
        // The icon background depends on lock support, and is set on every refresh regardless of
        // the CIRCLE flag.
        if (this.supportUi.contains(AeAfSupportUi.LOCK_BUTTON)) {
            this.binding.icon.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ae_af_circle_selector));
        } else {
            this.binding.icon.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ae_af_basic_circle_selector));
        }
        this.binding.icon.setVisibility(this.supportUi.contains(AeAfSupportUi.CIRCLE) ? View.VISIBLE : View.INVISIBLE);
    }
}
