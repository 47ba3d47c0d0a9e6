/*
 * Shows a two-option selector, left for AUTO and right for MANUAL, with a highlight view
 * (iconView) slid under the selected button. selectOption updates the buttons' selected state and
 * text colors and re-anchors the highlight by rewriting its start and end constraints, optionally
 * inside a ChangeBounds transition so the move animates. darkMode picks dark or light backgrounds
 * in show, updateBackground and selectOption; setDarkMode alone changes no drawable. Taps are
 * routed through ScanSelectClickListener objects tagged 0 for the left button and 1 for the right.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.databinding.ButtonPanelBinding3;

import app.camera.scan.IndicatorMode;
import app.camera.scan.ScanSelectClickListener;

import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;

public class ScanSelectIndicator extends ConstraintLayout {
    /**
     * Told when an option is tapped (with the scan type it stands for) and when accessibility focus
     * enters or leaves the indicator. ScanView implements it.
     */
    public interface SelectIndicatorEventListener {
        void onButtonClicked(ScanContract.ScanButtonState scanState);

        void onButtonAccessibilityFocused(boolean isFocused);
    }

    public final ButtonPanelBinding3 binding;
    public SelectIndicatorEventListener selectIndicatorEventListener;
    /**
     * Read only when a background is applied, so a change needs a later show, updateBackground or
     * selectOption call to show up.
     */
    public boolean darkMode;

    public ScanSelectIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_scan_select_indicator, this, true,
                DataBindingUtil.getDefaultComponent());

        binding.leftButton.setOnClickListener(new ScanSelectClickListener(this, 0));
        binding.rightButton.setOnClickListener(new ScanSelectClickListener(this, 1));
    }

    /**
     * INVISIBLE keeps the indicator's space in the layout, so neighbouring views do not shift.
     */
    public final void hide() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Panel and highlight both get the drawable for the current darkMode, each loaded by its own
     * call.
     */
    public final void updateBackground() {
        if (darkMode) {
            binding.rootLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.scan_select_indicator_dark_background));
            binding.iconView.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.scan_select_indicator_dark_background));
        } else {
            binding.rootLayout.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.scan_select_indicator_light_background));
            binding.iconView.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.scan_select_indicator_light_background));
        }
    }

    /**
     * A mode outside the two cases leaves buttons and highlight position unchanged, yet the
     * highlight background below is still reset.
     */
    public final void selectOption(IndicatorMode indicatorMode, boolean animated) {
        switch (indicatorMode) {
            case AUTO:
                binding.leftButton.setSelected(true);
                binding.rightButton.setSelected(false);
                binding.leftButton.setTextColor(getResources().getColor(R.color.scan_indicator_select_text_color, null));
                binding.rightButton.setTextColor(getResources().getColor(R.color.scan_indicator_normal_text_color, null));
                moveIndicatorTo(binding.leftButton, animated);
                break;
            case MANUAL:
                binding.leftButton.setSelected(false);
                binding.rightButton.setSelected(true);
                binding.leftButton.setTextColor(getResources().getColor(R.color.scan_indicator_normal_text_color, null));
                binding.rightButton.setTextColor(getResources().getColor(R.color.scan_indicator_select_text_color, null));
                moveIndicatorTo(binding.rightButton, animated);
                break;
        }

        // Reapplied on every selection so the highlight matches darkMode even if it changed after
        // the last updateBackground.
        binding.iconView.setBackgroundResource(darkMode ? R.drawable.scan_select_indicator_dark_background : R.drawable.scan_select_indicator_light_background);
    }

    /**
     * Refreshes only the panel background, not the highlight, before making the selector visible.
     */
    public final void show() {
        final int backgroundDrawable = darkMode ? R.drawable.scan_select_indicator_dark_background : R.drawable.scan_select_indicator_light_background;
        binding.rootLayout.setBackgroundResource(backgroundDrawable);
        setVisibility(View.VISIBLE);
    }

    /**
     * beginDelayedTransition has to run before the constraints change: it records current bounds,
     * and the next layout animates iconView from its old to its new place. With animated false the
     * move simply appears on the next layout.
     */
    public final void moveIndicatorTo(Button targetButton, boolean animated) {
        if (animated) {
            final Transition transition = new ChangeBounds()
                .setDuration(getResources().getInteger(R.integer.scan_select_indicator_translation_duration));
            transition.setInterpolator(new PresetPathInterpolator(9));
            TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
        }

        // Move iconView with ConstraintSet so that the indicator shifts horizontally.
        final ConstraintLayout container = binding.rootLayout;
        final View indicator = binding.iconView;
        final ConstraintSet constraintSet = new ConstraintSet();
        // clone copies every child's current constraints, so only the highlight's horizontal
        // anchors change; clearing START and END first drops the old button's anchors before both
        // edges are pinned to the target button, lining the highlight up with it.
        constraintSet.clone(container);
        constraintSet.clear(indicator.getId(), ConstraintSet.START);
        constraintSet.clear(indicator.getId(), ConstraintSet.END);
        constraintSet.connect(indicator.getId(), ConstraintSet.START, targetButton.getId(), ConstraintSet.START);
        constraintSet.connect(indicator.getId(), ConstraintSet.END, targetButton.getId(), ConstraintSet.END);
        constraintSet.applyTo(container);
    }

    public void setSelectIndicatorEventListener(SelectIndicatorEventListener selectIndicatorEventListener) {
        this.selectIndicatorEventListener = selectIndicatorEventListener;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
