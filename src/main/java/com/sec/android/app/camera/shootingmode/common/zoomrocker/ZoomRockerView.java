package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.accessibility.delegate.ViewAccessibilityDelegate;

import animators.ScanLayoutChangeListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import com.sec.android.app.camera.interfaces.CameraContext;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;

import app.camera.databinding.ZoomRockerBinding;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import app.animation.ClickDispatcher;

import app.camera.settings2.CameraSettings;

import app.camera2.CameraUtil;

import app.zoom.listeners.ZoomRockerController;
import app.zoom.listeners.ZoomRockerEventListener;
import app.zoom.listeners.ZoomRockerView2;
import app.zoom.listeners.ZoomRockerViewRunnable;

/**
 * Container that rotates and themes the slider, the zoom text and the minimized button together.
 */
public class ZoomRockerView extends RelativeLayout implements ZoomRockerView2 {
    public final ZoomRockerBinding binding;
    public final Integer[] textSizes;
    public final Integer[] xSizes;
    public ZoomRockerEventListener presenter;
    public int orientation;
    public Boolean darkMode;
    public boolean minimizedButtonSupported;
    public boolean minimized;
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
        zoomRockerBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
    }

    public final void applyOrientation(int degrees) {
        orientation = degrees;
        binding.zoomRockerTextView.setRotation(degrees);
        ZoomRockerSlider zoomRockerSlider = binding.zoomRockerSlider;
        zoomRockerSlider.orientation = degrees;
        zoomRockerSlider.binding.zoomOutButton.setRotation(degrees);
        zoomRockerSlider.binding.zoomInButton.setRotation(degrees);
        binding.minimizedButton.setRotation(degrees);
        // presenter must be set to a ZoomRockerController before orientation changes; otherwise
        // the cast throws.
        ZoomRockerController controller = (ZoomRockerController) presenter;
        CameraContext cameraContext = controller.camera;
        ZoomRockerView2 view = controller.view;
        controller.orientation = degrees;
        // With isTextHiddenInPortrait set on an active controller, the text is refreshed from the
        // current zoom value but kept invisible.
        if (controller.active && controller.isTextHiddenInPortrait) {
            controller.updateFocalLengthText(((CameraSettings) controller.settings).getEffectiveValue(SettingKey.ZOOM_VALUE));
            ((ZoomRockerView) view).binding.zoomRockerTextView.setVisibility(4);
        }
        Camera camera = (Camera) cameraContext;
        // The theme is recomputed after rotation because each part's rotated bottom moves relative
        // to the preview's bottom edge.
        int bottom = camera.previewController.getPreviewRect().bottom;
        int previewHeight = camera.getPreviewHeight();
        ((ZoomRockerView) view).updateTheme(bottom, previewHeight);
        controller.updateTextBottomMargin();
    }

    public final void fadeOutButton() {
        // Fades the minimized button out over 100 ms on a hardware layer.
        binding.minimizedButton.animate()
                .withLayer()
                .alpha(0.0f)
                .setInterpolator(new LinearInterpolator()).setDuration(100L)
                .withEndAction(new ZoomRockerViewRunnable(this, 1));
    }

    /**
     * Reads resource ids from a typed array; entries without a resource become -1. The array is
     * closed on both paths. A close failure after an error is attached as suppressed rather than
     * replacing that error.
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

    public final void hide() {
        // INVISIBLE keeps the layout space. Hiding the slider also runs its visibility handler,
        // which cancels any ongoing touch or zoom.
        setVisibility(4);
        binding.zoomRockerSlider.setVisibility(4);
        binding.zoomRockerTextView.setVisibility(4);
        binding.minimizedButton.setVisibility(4);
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
        return binding.zoomRockerSlider;
    }

    @Override
    public float getZoomTextNaturalBottom() {
        return binding.zoomRockerTextView.getBottom();
    }

    @Override
    public final void initialize() {
        binding.zoomRockerTextView.addOnLayoutChangeListener(new ScanLayoutChangeListener(this, 2));
        binding.minimizedButton.setOnClickListener(new ClickDispatcher(this, 7));
        ViewCompat.setAccessibilityDelegate(binding.rockerLayout, new ViewAccessibilityDelegate(this, 1));
    }

    @Override
    public void setMinimizedButtonSupported(boolean supported) {
        minimizedButtonSupported = supported;
    }

    public void setPresenter(ZoomRockerEventListener zoomRockerEventListener) {
        presenter = zoomRockerEventListener;
    }

    /**
     * The alpha is always stored. It is applied at once only while visible, cancelling any running
     * view animation so a fade cannot overwrite it.
     */
    public void setShownAlpha(float alpha) {
        shownAlpha = alpha;
        if (getVisibility() == 0) {
            animate().cancel();
            setAlpha(alpha);
        }
    }

    @Override
    public void setZoomTextBottomMargin(float margin) {
        binding.zoomRockerTextView.setBottomMargin(margin);
    }

    /**
     * Picks dark or light drawables separately for the slider and the minimized button: dark when
     * the part's rotated bottom lies below the given y boundary. A null darkMode means undecided,
     * so the first call always applies a theme. Later calls swap drawables only when the choice
     * flips.
     */
    public final void updateTheme(int navBarHeight, int previewHeight) {
        ZoomRockerSlider zoomRockerSlider = binding.zoomRockerSlider;
        boolean isSliderDark = CameraUtil.getRotatedBottom(zoomRockerSlider.binding.zoomSeekBar, zoomRockerSlider.orientation, previewHeight) > navBarHeight;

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
            // Redraw so onDraw picks up the new progress drawable.
            zoomRockerSlider.invalidate();
        }

        Boolean currentDarkMode = this.darkMode;
        boolean isButtonDark = CameraUtil.getRotatedBottom(binding.minimizedButton, orientation, previewHeight) > navBarHeight;
        if (currentDarkMode == null || !currentDarkMode.equals(isButtonDark)) {
            this.darkMode = isButtonDark;
            binding.minimizedButton.setBackgroundResource(isButtonDark ? R.drawable.camera_scene_bg_dark : R.drawable.camera_scene_bg_light);
        }
    }

    /**
     * startable must be a ZoomRockerEventListener; otherwise the cast throws.
     */
    @Override
    public void setPresenter(Startable startable) {
        setPresenter((ZoomRockerEventListener) startable);
    }
}
