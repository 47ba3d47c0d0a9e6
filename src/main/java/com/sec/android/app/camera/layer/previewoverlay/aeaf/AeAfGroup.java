/*
 * Draws a focus and exposure indicator whose parts are a circle, a lock button, text and a lazily
 * inflated EV slider. The mSupportUi set decides which parts are shown, and the parts rotate when
 * the orientation changes. setSupportUi stores the set, and updateSupportUiVisibility applies it
 * when the view is visible. Slider listeners are stored first and attached whenever the slider
 * stub gets inflated. setCirclePosition moves the whole view so the circle centres on a touch
 * point. startSubViewRotationAnimation builds rotation animators from the orientation, the
 * inherited flags and the placement of the slider and lock button, then plays them together.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ae.IndexedAnimatorListener;

import com.sec.android.app.camera.R;

import d7.ListOverlayConfig;

import hi.IndexedUpdateListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.IndexedPredicate;

import n8.AeAfLayoutBinding;

import od.IndexedFunction;

import oi.AnimatorUtils;

import rd.IndexedConsumer;

import t9.AeAfSupportType;

public class AeAfGroup extends IndexedFunction {
    public static final int INITIAL_ROTATION = 0;
    public final AeAfLayoutBinding binding;
    public boolean evSliderTracking;
    public int lastEvProgress;
    public int lastLockStep;
    public int lastSliderStep;
    public float lastTranslationX;
    public float lastTranslationY;
    public final int sliderStepWidth;
    /**
     * Multiplier between EV steps and slider progress units: the slider range and every progress
     * write are scaled by it.
     */
    public final int sliderSmoothnessFactor = getResources().getInteger(R.integer.slider_default_smoothness_factor);
    public final int touchEvMoveThreshold = (int) getResources().getDimension(R.dimen.touch_ev_move_threshold);
    public boolean isAnimating = false;
    /**
     * Starts empty. NONE is then absent, so updateSupportUiVisibility hides the slider, text and
     * circle and removes the lock button from layout.
     */
    public EnumSet mSupportUi = EnumSet.noneOf(AeAfSupportType.class);
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public View.OnTouchListener seekBarTouchListener;

    public AeAfGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(getContext());
        int layoutId = AeAfLayoutBinding.LAYOUT_ID;
        boolean isPortrait = true;
        this.binding = (AeAfLayoutBinding) DataBindingUtil.inflate(from, R.layout.ae_af, this, true, DataBindingUtil.getDefaultComponent());
        // Configuration.ORIENTATION_PORTRAIT is 1, so any other value, landscape included, counts
        // as not portrait.
        if (getResources().getConfiguration().orientation != 1) {
            isPortrait = false;
        }
        // Takes the width in portrait and the height otherwise as the length that the slider step
        // width is derived from.
        int screenSize = isPortrait ? getResources().getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().heightPixels;
        float dimension = getResources().getDimension(R.dimen.touch_ev_slider_width);
        // The scaled length is truncated to int and integer-divided by twice touch_ev_max_step.
        // For example, a scaled 800 px with a max step of 10 gives 800 / 20 = 40 px per step.
        this.sliderStepWidth = (int) androidx.activity.a_2.scaleFloat(screenSize, dimension, 0.8f, dimension) / (getResources().getInteger(R.integer.touch_ev_max_step) * 2);
    }

    /**
     * The returned list is empty when EV_SLIDER is supported but the slider stub is not yet
     * inflated, and also when neither EV_SLIDER nor TEXT is supported. TEXT is only considered
     * when EV_SLIDER is absent.
     */
    private List<Animator> getAeAfSubViewAnimation() {
        ArrayList<Animator> arrayList = new ArrayList<>();
        int integer = getResources().getInteger(R.integer.animation_duration_ae_af_rotate);
        if (this.mSupportUi.contains(AeAfSupportType.EV_SLIDER)) {
            if (this.binding.evSliderStub.isInflated()) {
                int sliderOrientation = this.orientation;
                // A positive translationY counts as "below". The sub view rotation depends on
                // this, on this.orientation checked against 90 and -90, and on the inherited flags
                // 1, 2 and 8.
                boolean isSliderBelow = getEvSlider().getTranslationY() > 0.0f;
                int subViewRotation;
                // Example: with flags 1 and 8 set, the slider translated down and orientation 0,
                // the result is -180. The same case with orientation -90 gives 0. When neither
                // flag 1 nor flag 2 is set, the result is 0.
                if (hasFlag(1)) {
                    if (hasFlag(8)) {
                        if (isSliderBelow && sliderOrientation != -90) {
                            subViewRotation = -180;
                        } else if (isSliderBelow || sliderOrientation != -90) {
                            subViewRotation = 0;
                        } else {
                            subViewRotation = 180;
                        }
                    } else if (isSliderBelow && sliderOrientation == 90) {
                        subViewRotation = -180;
                    } else if (isSliderBelow || sliderOrientation == 90) {
                        subViewRotation = 0;
                    } else {
                        subViewRotation = 180;
                    }
                } else if (!hasFlag(2)) {
                    subViewRotation = 0;
                } else if (hasFlag(8)) {
                    if (!isSliderBelow || sliderOrientation == 90) {
                        if (!isSliderBelow && sliderOrientation == 90) {
                            subViewRotation = -180;
                        } else {
                            subViewRotation = 0;
                        }
                    } else {
                        subViewRotation = 180;
                    }
                } else if (!isSliderBelow || sliderOrientation != -90) {
                    if (!isSliderBelow && sliderOrientation != -90) {
                        subViewRotation = -180;
                    } else {
                        subViewRotation = 0;
                    }
                } else {
                    subViewRotation = 180;
                }
                arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfSubViewGroup(), getAeAfSubViewGroup().getRotation(), subViewRotation, integer, new ListOverlayConfig(5)));
                // A non-zero turn also adds an animator driven by the current slider progress and
                // its negation.
                if (subViewRotation != 0) {
                    arrayList.add(getEvSliderReverseAnimator());
                }
                int lockOrientation = this.orientation;
                // The lock button's rotation is decided separately, from the inherited hasLockFlag
                // bits 1, 2 and 4 and its own translationY. When only bit 4 is set and the button
                // is not below, the view's current rotation also counts. Any unmatched case leaves
                // the rotation at 0.
                boolean isLockButtonBelow = getAeAfLockButton().getTranslationY() > 0.0f;
                int lockRotation = 0;
                if (hasLockFlag(1)) {
                    if (hasLockFlag(4)) {
                        if (isLockButtonBelow && lockOrientation == 90) {
                            lockRotation = -180;
                        } else if (!isLockButtonBelow && lockOrientation != 90) {
                            lockRotation = 180;
                        }
                    } else if (isLockButtonBelow && lockOrientation != -90) {
                        lockRotation = -180;
                    } else if (!isLockButtonBelow && lockOrientation == -90) {
                        lockRotation = 180;
                    }
                } else if (hasLockFlag(2)) {
                    if (hasLockFlag(4)) {
                        if (!isLockButtonBelow || lockOrientation != -90) {
                            if (!isLockButtonBelow && lockOrientation != -90) {
                                lockRotation = -180;
                            }
                        } else {
                            lockRotation = 180;
                        }
                    } else if (!isLockButtonBelow || lockOrientation == 90) {
                        if (!isLockButtonBelow && lockOrientation == 90) {
                            lockRotation = -180;
                        }
                    } else {
                        lockRotation = 180;
                    }
                } else if (hasLockFlag(4)) {
                    if (isLockButtonBelow) {
                        if (lockOrientation != -90) {
                            if (lockOrientation == 90) {
                                lockRotation = -180;
                            }
                        } else {
                            lockRotation = 180;
                        }
                    } else if (lockOrientation == -90) {
                        if (getRotation() != 90.0f) {
                            lockRotation = -180;
                        }
                    } else if (lockOrientation == 90) {
                        if (getRotation() != -90.0f) {
                            lockRotation = -180;
                        }
                    } else if (getRotation() == 90.0f) {
                        lockRotation = 180;
                    } else if (getRotation() == -90.0f) {
                        lockRotation = -180;
                    }
                }
                // The circle group turns to lockRotation while the lock button turns to its
                // negation, so the two rotate by the same angle in opposite directions.
                arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfCircleGroup(), getAeAfCircleGroup().getRotation(), lockRotation, integer, new ListOverlayConfig(5)));
                arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfLockButton(), getAeAfLockButton().getRotation(), -lockRotation, integer, new ListOverlayConfig(5)));
                return arrayList;
            }
        } else if (this.mSupportUi.contains(AeAfSupportType.TEXT)) {
            // In text mode every part uses the inherited target rotation for this.orientation. The
            // sub view and circle groups turn to that rotation, and the text and lock button turn
            // to its negation.
            int targetRotation = getTargetRotation(this.orientation);
            float rotation = targetRotation;
            float reverseRotation = -targetRotation;
            arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfSubViewGroup(), getAeAfSubViewGroup().getRotation(), rotation, integer, new ListOverlayConfig(5)));
            arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfText(), getAeAfText().getRotation(), reverseRotation, integer, new ListOverlayConfig(5)));
            arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfCircleGroup(), getAeAfCircleGroup().getRotation(), rotation, integer, new ListOverlayConfig(5)));
            arrayList.add(AnimatorUtils.createRotateAnimator(getAeAfLockButton(), getAeAfLockButton().getRotation(), reverseRotation, integer, new ListOverlayConfig(5)));
        }
        return arrayList;
    }

    /**
     * Runs over a 0 to 1 fraction with the same duration and interpolator as the rotations. The
     * listener gets the progress captured here and its negation, so later slider moves don't
     * change those endpoints.
     */
    private Animator getEvSliderReverseAnimator() {
        int progress = getEvSlider().getProgress();
        ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_ae_af_rotate));
        duration.setInterpolator(new ListOverlayConfig(5));
        duration.addUpdateListener(new IndexedUpdateListener(this, progress, -progress, 2));
        return duration;
    }

    /**
     * Does nothing when NONE is in the set. Visibility values are View constants: 0 is VISIBLE, 4
     * INVISIBLE and 8 GONE. So only the lock button leaves the layout when unsupported, while the
     * other parts keep their space.
     */
    public final void updateSupportUiVisibility() {
        if (this.mSupportUi.contains(AeAfSupportType.NONE)) {
            return;
        }
        // getEvSlider inflates the slider stub on first use, so this line inflates it even when
        // EV_SLIDER is not supported.
        getEvSlider().setVisibility(this.mSupportUi.contains(AeAfSupportType.EV_SLIDER) ? 0 : 4);
        this.binding.aeAfLockButton.setVisibility(this.mSupportUi.contains(AeAfSupportType.LOCK_BUTTON) ? 0 : 8);
        this.binding.aeAfText.setVisibility(this.mSupportUi.contains(AeAfSupportType.TEXT) ? 0 : 4);
        // The circle's selector background depends on whether a lock button is supported.
        if (this.mSupportUi.contains(AeAfSupportType.LOCK_BUTTON)) {
            this.binding.aeAfCircle.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ae_af_circle_selector));
        } else {
            this.binding.aeAfCircle.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ae_af_basic_circle_selector));
        }
        this.binding.aeAfCircle.setVisibility(this.mSupportUi.contains(AeAfSupportType.CIRCLE) ? 0 : 4);
    }

    public final void startSubViewRotationAnimation() {
        // Any previous animator set that is non-null and passes the predicate is handed to the
        // consumer before a new set can replace it.
        Optional.ofNullable(this.animatorSet).filter(new IndexedPredicate(26)).ifPresent(new IndexedConsumer(15));
        List<Animator> aeAfSubViewAnimation = getAeAfSubViewAnimation();
        if (aeAfSubViewAnimation.isEmpty()) {
            return;
        }
        (this.animatorSet = new AnimatorSet()).playTogether(aeAfSubViewAnimation);
        int progress = getEvSlider().getProgress();
        // The listener receives the slider progress read before the animation starts.
        this.animatorSet.addListener(new IndexedAnimatorListener(this, progress, 5));
        this.animatorSet.start();
    }

    @Override
    public View getAeAfCircle() {
        return this.binding.aeAfCircle;
    }

    public View getAeAfCircleGroup() {
        return this.binding.aeAfCircleGroup;
    }

    @Override
    public View getAeAfLockButton() {
        return this.binding.aeAfLockButton;
    }

    public View getAeAfSubViewGroup() {
        return this.binding.aeAfSubViewGroup;
    }

    @Override
    public TextView getAeAfText() {
        return this.binding.aeAfText;
    }

    public View getCircle() {
        return this.binding.aeAfCircle;
    }

    @Override
    public SeekBar getEvSlider() {
        // Inflates the stub on first access and sets the range to the step limits times
        // sliderSmoothnessFactor; steps -10..10 with factor 10 give -100..100. It then attaches
        // any listeners that the setters stored earlier.
        if (!this.binding.evSliderStub.isInflated()) {
            SeekBar seekBar = (SeekBar) this.binding.evSliderStub.getViewStub().inflate();
            seekBar.setMin(getResources().getInteger(R.integer.touch_ev_min_step) * this.sliderSmoothnessFactor);
            seekBar.setMax(getResources().getInteger(R.integer.touch_ev_max_step) * this.sliderSmoothnessFactor);
            seekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
            seekBar.setOnTouchListener(this.seekBarTouchListener);
        }
        return (SeekBar) this.binding.evSliderStub.getRoot();
    }

    @Override
    public final void setCirclePosition(Rect rect, int x, int y) {
        super.setCirclePosition(rect, x, y);
        float dimension = getResources().getDimension(R.dimen.ae_af_top_margin);
        // Centres the circle on (x, y) by subtracting half the circle size and the top margin. For
        // example, x 500 with circle 100 and margin 10 gives 440.
        float dimension2 = (x - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0f)) - dimension;
        float dimension3 = (y - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2.0f)) - dimension;
        // Moves only when either axis changes by more than 6 px. The last values start at 0, so a
        // first position within 6 px of the origin on both axes is not applied.
        if (!(Math.abs(this.lastTranslationX - dimension2) > 6.0f) && !(Math.abs(this.lastTranslationY - dimension3) > 6.0f)) {
            return;
        }
        this.lastTranslationX = dimension2;
        this.lastTranslationY = dimension3;
        setTranslationX(dimension2);
        setTranslationY(dimension3);
    }

    public void setEvSliderStep(int step) {
        // Ignored unless EV_SLIDER is supported, which also stops this call from inflating the
        // slider.
        if (!this.mSupportUi.contains(AeAfSupportType.EV_SLIDER)) {
            return;
        }
        setSeekBarProgress(step);
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Clicks are routed to the lock button rather than to this view.
        this.binding.aeAfLockButton.setOnClickListener(onClickListener);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.seekBarChangeListener = onSeekBarChangeListener;
        // Before inflation only the field is stored, and getEvSlider attaches it when it inflates
        // the stub.
        if (this.binding.evSliderStub.isInflated()) {
            getEvSlider().setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
    }

    public void setOnSeekBarTouchListener(View.OnTouchListener onTouchListener) {
        this.seekBarTouchListener = onTouchListener;
        if (this.binding.evSliderStub.isInflated()) {
            getEvSlider().setOnTouchListener(this.seekBarTouchListener);
        }
    }

    public void setSeekBarProgress(int step) {
        // Converts an EV step into slider progress; step 3 with factor 10 sets progress 30.
        getEvSlider().setProgress(this.sliderSmoothnessFactor * step);
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        this.binding.aeAfCircle.setSelected(selected);
        // Selecting calls e() only while the lock button's progress is 0. Deselecting calls c()
        // and resets the progress to 0.
        if (selected) {
            if (this.binding.aeAfLockButton.getProgress() == 0.0f) {
                this.binding.aeAfLockButton.e();
            }
        } else {
            this.binding.aeAfLockButton.c();
            this.binding.aeAfLockButton.setProgress(0.0f);
        }
        // Goes through getEvSlider, so this also inflates the slider if it is not yet inflated.
        getEvSlider().setSelected(selected);
        super.setSelected(selected);
    }

    public void setSupportUi(EnumSet<AeAfSupportType> enumSet) {
        this.mSupportUi = enumSet;
        // Only a visible view is refreshed now. A hidden one keeps its old child visibility until
        // updateSupportUiVisibility runs.
        if (getVisibility() == 0) {
            updateSupportUiVisibility();
        }
    }

    public void setText(String str) {
        // Text is ignored unless TEXT is supported.
        if (!this.mSupportUi.contains(AeAfSupportType.TEXT)) {
            return;
        }
        this.binding.aeAfText.setText(str);
    }
}
