/*
 * Hosts the zoom slider, the zoom text and a toggle button, and carries out presenter requests on
 * them: showing, hiding and fading, turning them with the device, theming them by where they sit
 * on screen, and switching between the full slider and a minimized toggle-button form. Events go
 * the other way too: toggle clicks, hiding, showing and orientation changes reach the presenter.
 * minimized, shownAlpha and minimizedButtonSupported hold state between calls, so show honours the
 * last mode and alpha.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Locale;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.accessibility.delegate.ViewAccessibilityDelegate;

import animators.ScanLayoutChangeListener;

import com.sec.android.app.camera.R;

import app.camera.settings.Startable;

import app.databinding.ZoomRockerBinding;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;


import com.sec.android.app.camera.util.Util;

import app.zoom.listeners.ZoomRockerView2;
import app.zoom.listeners.ZoomRockerViewRunnable;

public class ZoomRockerView extends RelativeLayout implements ZoomRockerView2, ZoomRockerContract.View {
    public final ZoomRockerBinding binding;
    /**
     * Resource ids read from typed arrays at construction; an entry that is not a resource
     * reference becomes -1.
     */
    public final Integer[] textSizes;
    public final Integer[] xSizes;
    public ZoomRockerContract.Presenter presenter;
    public ObjectAnimator attentionAnimator;
    public int orientation;
    public Boolean darkMode;
    /**
     * While false, showZoomRockerToggleButton leaves the toggle button as it is.
     */
    public boolean minimizedButtonSupported;
    public boolean minimized;
    /**
     * Alpha that show fades to or sets; setShownAlpha changes it.
     */
    public float shownAlpha;

    public ZoomRockerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        minimizedButtonSupported = false;
        minimized = false;
        shownAlpha = 1.0f;
        textSizes = getResourceIds(R.array.zoom_lens_button_text_size_list);
        xSizes = getResourceIds(R.array.zoom_lens_button_x_size_list);
        ZoomRockerBinding zoomRockerBinding = (ZoomRockerBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_common_zoom_rocker, this, true, DataBindingUtil.getDefaultComponent());
        binding = zoomRockerBinding;
        // Places the bottom guideline at the feature-configured fraction of the layout.
        zoomRockerBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    /**
     * Rotates the text, the slider's two buttons and the toggle button, and records the angle on
     * the slider for theming, then tells the presenter. presenter must be set and be a
     * ZoomRockerPresenter, or this throws; onOrientationChanged does similar work with a null
     * check and no cast, and leaves the slider buttons unrotated.
     */
    public final void applyOrientation(int degrees) {
        orientation = degrees;
        binding.zoomTextLayout.setRotation(degrees);
        ZoomRockerSlider zoomRockerSlider = binding.zoomRocker;
        zoomRockerSlider.orientation = degrees;
        zoomRockerSlider.binding.zoomOutButton.setRotation(degrees);
        zoomRockerSlider.binding.zoomInButton.setRotation(degrees);
        binding.toggleButton.setRotation(degrees);
        // The program's presenter refreshes the zoom text and the theme for the new orientation.
        ZoomRockerPresenter controller = (ZoomRockerPresenter) presenter;
        controller.onOrientationChanged(degrees);
    }

    /**
     * Fades the toggle button to transparent over 100 ms on a hardware layer, then runs this
     * view's end action; showZoomRockerToggleButton cancels the fade.
     */
    public final void fadeOutButton() {
        binding.toggleButton.animate()
                .withLayer()
                .alpha(0.0f)
                .setInterpolator(new LinearInterpolator()).setDuration(100L)
                .withEndAction(new ZoomRockerViewRunnable(this, 1));
    }

    /**
     * Copies each entry's resource id, with -1 for non-references, and closes the TypedArray on
     * both the normal and the failing path; a close failure during an error is attached as
     * suppressed, so the first error still propagates.
     */
    public final Integer[] getResourceIds(int arrayId) {
        TypedArray typedArrayObtainTypedArray = getResources().obtainTypedArray(arrayId);
        Integer[] numArr;
        try {
            numArr = new Integer[typedArrayObtainTypedArray.length()];
            for (int index = 0; index < numArr.length; index++) {
                numArr[index] = typedArrayObtainTypedArray.getResourceId(index, -1);
            }
        } catch (Throwable th) {
            if (typedArrayObtainTypedArray != null) {
                try {
                    typedArrayObtainTypedArray.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        typedArrayObtainTypedArray.close();
        return numArr;
    }

    /**
     * Hiding the slider also ends any touch on it through its onVisibilityChanged; the presenter
     * is told only if one is set.
     */
    public final void hide() {
        setVisibility(View.INVISIBLE);
        binding.zoomRocker.setVisibility(View.INVISIBLE);
        binding.zoomTextLayout.setVisibility(View.INVISIBLE);
        binding.toggleButton.setVisibility(View.INVISIBLE);
        if (presenter != null) {
            presenter.onZoomRockerHide();
        }
    }

    @Override
    public final void clear() {
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public ZoomRockerSlider getZoomRockerSlider() {
        return binding.zoomRocker;
    }

    /**
     * Uses the layout bottom, which ignores the translation ZoomRockerTextView applies.
     */
    @Override
    public float getZoomTextNaturalBottom() {
        return binding.zoomTextLayout.getBottom();
    }

    /**
     * Wires listeners after inflation: a layout listener on the zoom text, toggle clicks sent to
     * the presenter (ignored while none is set), and an accessibility delegate on the slider.
     */
    @Override
    public final void initialize() {
        binding.zoomTextLayout.addOnLayoutChangeListener(new ScanLayoutChangeListener(this, 2));
        binding.toggleButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onToggleButtonClicked();
            }
        });
        ViewCompat.setAccessibilityDelegate(binding.zoomRocker, new ViewAccessibilityDelegate(this, 1));
    }

    @Override
    public void setMinimizedButtonSupported(boolean supported) {
        minimizedButtonSupported = supported;
    }

    /**
     * Applies at once only while visible, cancelling a running fade that would otherwise overwrite
     * it; while hidden, the value waits for the next show.
     */
    public void setShownAlpha(float alpha) {
        shownAlpha = alpha;
        if (getVisibility() == View.VISIBLE) {
            animate().cancel();
            setAlpha(alpha);
        }
    }

    @Override
    public void setZoomTextBottomMargin(float margin) {
        binding.zoomTextLayout.setBottomMargin(margin);
    }

    /**
     * Chooses dark or light drawables separately for the slider and the toggle button: each goes
     * dark when its absolute Y, computed from orientation and the second argument, is greater than
     * the first argument. Work happens only when the choice changes, and null forces it on the
     * first pass; the slider is invalidated so onDraw uses the new band drawable.
     */
    public final void updateTheme(int navBarHeight, int previewHeight) {
        ZoomRockerSlider zoomRockerSlider = binding.zoomRocker;
        boolean isSliderDark = Util.getViewAbsolutePositionY(zoomRockerSlider.binding.zoomSeekBar, zoomRockerSlider.orientation, previewHeight) > navBarHeight;

        Boolean bool = zoomRockerSlider.darkMode;
        if (bool == null || bool != isSliderDark) {
            zoomRockerSlider.darkMode = isSliderDark;
            if (isSliderDark) {
                zoomRockerSlider.progressDrawable = zoomRockerSlider.getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_progress_dark);
                zoomRockerSlider.binding.overlayView.setBackground(zoomRockerSlider.getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_background_dark));
                zoomRockerSlider.binding.zoomOutButton.setDarkMode(true);
                zoomRockerSlider.binding.zoomInButton.setDarkMode(true);
            } else {
                zoomRockerSlider.progressDrawable = zoomRockerSlider.getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_progress_light);
                zoomRockerSlider.binding.overlayView.setBackground(zoomRockerSlider.getContext().getDrawable(R.drawable.widget_zoom_rocker_slider_background_light));
                zoomRockerSlider.binding.zoomOutButton.setDarkMode(false);
                zoomRockerSlider.binding.zoomInButton.setDarkMode(false);
            }
            zoomRockerSlider.invalidate();
        }

        Boolean currentDarkMode = this.darkMode;
        boolean isButtonDark = Util.getViewAbsolutePositionY(binding.toggleButton, orientation, previewHeight) > navBarHeight;
        if (currentDarkMode == null || !currentDarkMode.equals(isButtonDark)) {
            this.darkMode = isButtonDark;
            binding.toggleButton.setBackgroundResource(isButtonDark ? R.drawable.camera_scene_bg_dark : R.drawable.camera_scene_bg_light);
        }
    }

    /**
     * startable must be the program's rocker presenter (a ZoomRockerContract.Presenter); otherwise
     * the cast throws.
     */
    @Override
    public void setPresenter(Startable startable) {
        setPresenter((ZoomRockerContract.Presenter) startable);
    }
    @Override
    public void setPresenter(ZoomRockerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Turns the zoom text and the toggle button with the screen, and lets the presenter know.
     */
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        binding.zoomTextLayout.setRotation(orientation);
        binding.zoomRocker.orientation = orientation;
        binding.toggleButton.setRotation(orientation);
        if (presenter != null) {
            presenter.onOrientationChanged(orientation);
        }
    }

    /**
     * isChecked is the minimized mode: the slider and its panel give way to the toggle button,
     * which then shows the zoom value instead of its icon.
     */
    @Override
    public void applyZoomRockerMode(boolean isChecked, boolean showAnimation) {
        minimized = isChecked;
        binding.toggleButtonText.setVisibility(isChecked ? VISIBLE : INVISIBLE);
        binding.toggleButtonIcon.setVisibility(isChecked ? INVISIBLE : VISIBLE);
        // Minimized mode returns early, so showAnimation is ignored and the expanded parts simply
        // hide.
        if (isChecked) {
            binding.zoomRocker.setVisibility(INVISIBLE);
            binding.expandedPanel.setVisibility(INVISIBLE);
            return;
        }
        binding.expandedPanel.setVisibility(VISIBLE);
        if (showAnimation) {
            binding.zoomRocker.showWithAnimation();
        } else {
            binding.zoomRocker.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the rocker at its shown alpha, fading in unless it is the first show of the mode. The
     * presenter reloads the zoom value on each show.
     */
    @Override
    public void show(boolean isInitiallyShown) {
        // Cancels any running fade first, so it cannot override the alpha set below.
        animate().cancel();
        setVisibility(VISIBLE);
        // The slider and panel stay hidden in minimized mode even though the host becomes visible.
        binding.zoomRocker.setVisibility(minimized ? INVISIBLE : VISIBLE);
        binding.expandedPanel.setVisibility(minimized ? INVISIBLE : VISIBLE);
        if (isInitiallyShown) {
            setAlpha(shownAlpha);
        } else {
            setAlpha(0.0f);
            animate().alpha(shownAlpha).setDuration(200L).setInterpolator(new LinearInterpolator());
        }
        if (presenter != null) {
            presenter.onZoomRockerShow();
        }
    }

    @Override
    public void hideZoomRockerText() {
        binding.zoomTextLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void showZoomRockerText() {
        binding.zoomTextLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideZoomRockerToggleButton() {
        // Fades only a visible button, so a hidden one is not faded again.
        if (binding.toggleButton.getVisibility() == VISIBLE) {
            fadeOutButton();
        }
    }

    @Override
    public void showZoomRockerToggleButton() {
        if (!minimizedButtonSupported) {
            return;
        }
        // Cancels a running fade-out and puts alpha back to 1, since the fade leaves the button
        // transparent.
        binding.toggleButton.animate().cancel();
        binding.toggleButton.setAlpha(1.0f);
        binding.toggleButton.setVisibility(VISIBLE);
    }

    /**
     * Pulses the toggle button until stopped, while the zoom rocker tips are shown.
     */
    @Override
    public void startZoomRockerToggleButtonAttentionAnimation() {
        // Returns while a pulse runs, so repeated calls do not stack animators.
        if (attentionAnimator != null && attentionAnimator.isStarted()) {
            return;
        }
        // Each cycle scales 1 → 1.1 → 1 over the normal animation duration and repeats without
        // end.
        attentionAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.toggleButton,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 1.1f, 1.0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 1.1f, 1.0f));
        attentionAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_normal));
        attentionAnimator.setRepeatCount(ValueAnimator.INFINITE);
        attentionAnimator.start();
    }

    /**
     * Cancelling leaves the button at whatever scale the pulse had reached, so the scale is reset
     * to 1 afterward; with no pulse running, only the reset happens.
     */
    @Override
    public void stopZoomRockerToggleButtonAttentionAnimation() {
        if (attentionAnimator != null) {
            attentionAnimator.cancel();
            attentionAnimator = null;
        }
        binding.toggleButton.setScaleX(1.0f);
        binding.toggleButton.setScaleY(1.0f);
    }

    /**
     * Passes previewBottom as updateTheme's threshold and windowHeight as the height used to place
     * each view.
     */
    @Override
    public void updateDarkMode(int previewBottom, int windowHeight) {
        updateTheme(previewBottom, windowHeight);
    }

    /**
     * While the zoom lens shortcut shows, the toggle button stands above it.
     */
    @Override
    public void updateZoomRockerToggleButtonPosition(boolean visible) {
        binding.toggleButton.setTranslationY(visible ? -binding.toggleButton.getHeight() : 0.0f);
    }

    /**
     * zoom is the zoom value in thousandths, shown to one decimal: 12345 shows "12.3".
     */
    @Override
    public void updateZoomText(int zoom) {
        // Locale.UK keeps the decimal separator a point on every device locale; the integer
        // division drops the last two digits before scaling.
        String zoomText = String.format(Locale.UK, "%.1f", zoom / 100 * 100 / 1000.0f);
        binding.zoomRockerText.setText(zoomText);
        binding.toggleButtonZoomText.setText(zoomText);
        binding.zoomTextLayout.setContentDescription(getResources().getString(R.string.zoom_tts) + " " + zoomText);
    }
}
