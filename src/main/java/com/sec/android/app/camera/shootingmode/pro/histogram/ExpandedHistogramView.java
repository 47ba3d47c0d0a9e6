/*
 * Shows an expanded histogram panel with separate red, green, blue and luminance graphs and a
 * toggle button. showIndicator and hideIndicator change its visibility and blur, and each returns
 * early when the view is already in that state. Showing calls into the presenter when one is set,
 * and hiding reports the change through the Camera's view-visibility event manager. updateTheme
 * switches between a drawable background and blur. Each update method posts its data onto the
 * matching graph's message queue.
 */
package com.sec.android.app.camera.shootingmode.pro.histogram;

import app.animation.ClickDispatcher;
import app.animation.util.Controller;
import app.animation.util.DefaultController;
import app.animation.util.Source;
import app.camera.settings.Startable;
import app.camera2.BlurHelper;
import app.databinding.HistogramBaseBinding;
import app.dispatch.ConsumerDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import camera.dialer.DeferredTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

import java.util.Optional;

public class ExpandedHistogramView extends RelativeLayout implements Source {

    public final HistogramBaseBinding binding;
    public Controller presenter;

    public ExpandedHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The mapper builds ExpandedHistogramBinding for this layout.
        this.binding = (HistogramBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_pro_expanded_histogram, this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void initialize() {
        // The listener is wired here rather than in the constructor, so clicks do nothing until
        // initialize runs.
        this.binding.toggleButton.setOnClickListener(new ClickDispatcher(this, 3));
    }

    @Override
    public final void clear() {
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((Controller) presenter);
    }

    public void setPresenter(Controller presenter) {
        this.presenter = presenter;
    }

    public final void setIndicatorRotation(int degree) {
        // Rotates this whole view, toggle button included.
        this.setRotation(degree);
    }

    public final void showIndicator() {
        // The early return keeps the blur and the presenter callback from repeating on a second
        // show.
        if (this.getVisibility() == VISIBLE) {
            return;
        }

        // Blur is applied before the view becomes visible.
        BlurHelper.applyBlurWithForeground(
                this,
                this.getResources().getDimension(R.dimen.preview_lut_tips_background_blur_radius),
                0.0f
        );
        this.setVisibility(VISIBLE);

        Optional.ofNullable(presenter).ifPresent(new ConsumerDispatcher(14));
    }

    public final void hideIndicator() {
        // Only INVISIBLE counts as hidden here. A GONE view still runs the steps below and becomes
        // INVISIBLE.
        if (this.getVisibility() == INVISIBLE) {
            return;
        }
        this.setVisibility(INVISIBLE);
        // Clears the blur set by showIndicator or updateTheme.
        this.semSetBlurInfo(null);

        // presenter must be set and must be a DefaultController whose context is the Camera, or
        // this throws.
        ViewVisibilityEventManager viewVisibilityEventManager =
                ((Camera) ((DefaultController) presenter).context).getLayerManagerView().getViewVisibilityEventManager();
        viewVisibilityEventManager.sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.EXPANDED_HISTOGRAM_INDICATOR, false);
    }

    public final void updateTheme(boolean isBackgroundDark) {
        binding.toggleButton.setBackgroundResource(
                isBackgroundDark ? R.drawable.camera_toast_close_dark : R.drawable.camera_toast_close
        );
        // A dark background uses the drawable and drops blur, and a light one drops the drawable
        // and blurs instead, so only one of the two is active after this call.
        if (isBackgroundDark) {
            this.semSetBlurInfo(null);
            binding.histogramContainer.setBackground(
                    getContext().getResources().getDrawable(R.drawable.camera_pro_mode_ic_expanded_histogram_bg)
            );
        } else {
            binding.histogramContainer.setBackground(null);
            BlurHelper.applyBlurWithForeground(
                    this,
                    this.getResources().getDimension(R.dimen.preview_lut_tips_background_blur_radius),
                    0.0f
            );
        }
    }

    public final void updateRed(int[] histogram, int color, boolean animate) {
        Histogram view = binding.histogramRed;
        // Posting defers the update to the graph's message queue, so it runs on the UI thread
        // whichever thread calls this. The same holds for the other three channels.
        view.post(new DeferredTask(view, histogram, color, animate, 2));
    }

    public final void updateGreen(int[] histogram, int color, boolean animate) {
        Histogram view = binding.histogramGreen;
        view.post(new DeferredTask(view, histogram, color, animate, 2));
    }

    public final void updateBlue(int[] histogram, int color, boolean animate) {
        Histogram view = binding.histogramBlue;
        view.post(new DeferredTask(view, histogram, color, animate, 2));
    }

    public final void updateLuminance(int[] histogram, int color, boolean animate) {
        Histogram view = binding.histogramLuma;
        view.post(new DeferredTask(view, histogram, color, animate, 2));
    }
}
