/*
 * Quick-shot zoom indicator view for large screens. It takes a data binding and a presenter
 * through setters and places a text indicator and an image indicator against guideline views.
 * setViewBinding and setPresenter must run before initialize, because initialize dereferences the
 * binding and casts the presenter to QuickShotZoomUiPresenter. initialize wires the click
 * listeners and the image indicator margin. It then takes the color theme checker from the
 * presenter's camera context and passes it to updateIndicators on the presenter's view, which
 * posts the work that places each indicator. setIndicatorPosition rebuilds the text indicator's
 * constraints for one side.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.quickshotui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import binding.GuidelineKeyScreenBinding;
import binding.QuickShotZoomUiLargeScreenBinding;

import util.ConstraintUtil;

import contract.ColorThemeChecker;

import com.samsung.android.camera.core2.container.MetadataSupplier;

import quickshot.ImageIndicatorClickAction;
import quickshot.IndexedFunction;
import quickshot.IndicatorPositionAction;
import quickshot.QuickShotZoomUi;
import quickshot.QuickShotZoomUiPresenter;

public class QuickShotZoomUiLargeScreenView extends ConstraintLayout implements QuickShotZoomUi {
    public static final int initialPosition = 0;
    public IndexedFunction presenter;
    public QuickShotZoomUiLargeScreenBinding binding;

    public QuickShotZoomUiLargeScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewBinding(ViewDataBinding viewBinding) {
        binding = (QuickShotZoomUiLargeScreenBinding) viewBinding;
    }

    @Override
    public void setPresenter(IndexedFunction presenter) {
        this.presenter = presenter;
    }

    @Override
    public GuidelineKeyScreenBinding getGuidelineKeyScreenBinding() {
        return binding.guidelines;
    }

    @Override
    public final void initialize() {
        // The text indicator starts hidden and fully transparent, with dimming turned off, so
        // showing it needs both its visibility and its alpha changed.
        binding.textIndicator.setVisibility(INVISIBLE);
        binding.textIndicator.setAlpha(0f);
        binding.textIndicator.setDimStateSupported(false);
        binding.textIndicator.setTextIndicatorButtonClickListener(new MetadataSupplier(this, 3));

        binding.imageIndicator.setImageIndicatorButtonClickListener(new ImageIndicatorClickAction(this));
        // The image indicator's bottom margin becomes the interval margin, and setLayoutParams is
        // called again so the new margin takes effect in the next layout.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.imageIndicator.getLayoutParams();
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_interval_margin);
        binding.imageIndicator.setLayoutParams(lp);

        QuickShotZoomUiPresenter quickShotPresenter = (QuickShotZoomUiPresenter) presenter;
        QuickShotZoomUi view = quickShotPresenter.view;
        // Both casts throw ClassCastException if the presenter's camera context is not a Camera or
        // its view is not a QuickShotZoomUiLargeScreenView.
        ColorThemeChecker checker = ((Camera) quickShotPresenter.cameraContext).colorThemeManager.getColorThemeChecker();
        ((QuickShotZoomUiLargeScreenView) view).updateIndicators(checker);
    }

    @Override
    public final void clear() {
    }

    @Override
    public void setPinchZoomInProgress(boolean active) {
    }

    @Override
    public ConstraintLayout getContainerLayout() {
        return binding.containerLayout;
    }

    @Override
    public void setAutoZoomBadgeEnabled(boolean enabled) {
        binding.imageIndicator.setBadgeEnabled(enabled);
    }

    public final void updateIndicators(ColorThemeChecker theme) {
        // Each action goes to its indicator's message queue, so it runs later on the UI thread
        // instead of inside initialize.
        binding.textIndicator.post(new IndicatorPositionAction(this, theme, 0));
        binding.imageIndicator.post(new IndicatorPositionAction(this, theme, 1));
    }

    public final void setIndicatorPosition(int position) {
        ConstraintLayout.LayoutParams mlp = (ConstraintLayout.LayoutParams) binding.textIndicator.getLayoutParams();
        // Position 1 pins both horizontal sides to the left guideline, and any other value,
        // including 0, pins them to the right guideline.
        if (position == 1) {
            ConstraintUtil.constrainHorizontal(mlp, binding.guidelines.leftGuideline.getId(),
                    binding.guidelines.leftGuideline.getId());
        } else {
            ConstraintUtil.constrainHorizontal(mlp, binding.guidelines.rightGuideline.getId(),
                    binding.guidelines.rightGuideline.getId());
        }

        ConstraintUtil.constrainVertical(mlp, ConstraintLayout.LayoutParams.UNSET, binding.guidelines.bottomGuideline.getId());
        // The bottom margin is half the button size plus the interval margin: a 48 px button and a
        // 12 px interval give 24 + 12 = 36 px. Integer division drops the half pixel of an odd
        // size.
        int padding = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_size) / 2;
        padding += getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_interval_margin);
        mlp.bottomMargin = padding;
        binding.textIndicator.setLayoutParams(mlp);
    }
}
