/*
 * Reacts to a setting change from old value n to new value n2, with the kind fixed at construction
 * picking the setting: kind 0 zoom, kind 1 the scan type indicator, other kinds scan page mode.
 * Each branch does nothing when the value is unchanged. The zoom path shows the zoom button with a
 * squeeze-up animation if it is hidden, rewrites its label and reschedules the presenter's
 * shootingTimeout task on the presenter's handler.
 */
package app.camera.scan;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import androidx.appcompat.app.AppCompatActivity;

import animators.ActionConsumer;

import app.accessibility.delegate.SwitchPredicate;
import app.animation.DispatchingPredicate;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.popup.ComposeMath;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton;

import java.util.Locale;
import java.util.Optional;

public final class ScanStateListener implements RegionListener {
    public final int kind;
    public final ScanPresenter presenter;

    public ScanStateListener(ScanPresenter presenter, int n) {
        this.kind = n;
        this.presenter = presenter;
    }

    @Override
    public final void onRegionChanged(int n, int n2, SettingKey settingKey) {
        int n3 = this.kind;
        boolean bl = true;
        ScanPresenter presenter = this.presenter;
        switch (n3) {
            default: {
                if (n == n2) {
                    return;
                }
                // On a real change, document scan mode is switched on and forced rotation off,
                // whichever value was picked.
                ComposeMath.debugLog("handleScanPageModeChanged : prevValue=", n, ", nextValue=", n2, "ScanPresenter");
                ((CommonEngine) presenter.commonEngine).setDocumentScanMode(true);
                ((Camera) presenter.contextProvider).getLayerManagerView().getKeyScreenLayerManager().setForceRotation(false);
                // Only value 1 turns page mode on, so 0 or 2 gives false. The view is redrawn only
                // when its flag actually differs.
                if (n2 != 1) {
                    bl = false;
                }
                ScanModeView scanModeView = (ScanModeView) presenter.eventListener;
                if (scanModeView.scanPageMode != bl) {
                    scanModeView.scanPageMode = bl;
                    scanModeView.updateScanPageMode();
                }
                return;
            }
            case 1: {
                if (n == n2) {
                    return;
                }
                ScanModeView scanModeView = (ScanModeView) presenter.eventListener;
                // New value 0 selects the indicator and any other value deselects it.
                if (n2 != 0) {
                    bl = false;
                }
                scanModeView.setSelectedIndicator(bl);
                return;
            }
            case 0:
        }
        ScanTask scanTask = presenter.shootingTimeout;
        Handler handler = presenter.handler;
        ScanModeView scanModeView = (ScanModeView) presenter.eventListener;
        // At zoom value 1000 the button is only refreshed while it is already shown
        if (n2 == 1000) {
            if (!(scanModeView.binding.zoomButton.getVisibility() == 0)) return;
        }
        // Apart from that case, an unchanged zoom value does nothing.
        if (n == n2) return;
        ScanZoomButton scanZoomButton = scanModeView.binding.zoomButton;
        // For a hidden button, any squeeze-up and scale animators that exist go through their
        // filter and action first. The button is then made visible and a new 200 ms linear
        // squeeze-up from 0 to 1 starts.
        if (scanZoomButton.getVisibility() != 0) {
            Optional.ofNullable(scanZoomButton.squeezeUpAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(scanZoomButton.scaleUpSet).filter(new DispatchingPredicate(3)).ifPresent(new ActionConsumer(0));
            Optional.ofNullable(scanZoomButton.scaleDownSet).filter(new DispatchingPredicate(3)).ifPresent(new ActionConsumer(0));
            scanZoomButton.setVisibility(0);
            scanZoomButton.squeezeUpAnimator = new ValueAnimator();
            ComposeMath.setLinearInterpolator(scanZoomButton.squeezeUpAnimator = ValueAnimator.ofFloat(0.0f, 1.0f));
            scanZoomButton.squeezeUpAnimator.setDuration(200L);
            scanZoomButton.squeezeUpAnimator.addUpdateListener(new ScanZoomButtonAnimationListener(scanZoomButton, 4));
            scanZoomButton.squeezeUpAnimator.addListener(new ScanZoomButtonAnimationEndListener(scanZoomButton, 1));
            scanZoomButton.squeezeUpAnimator.start();
        }
        ScanZoomButton scanZoomButton2 = scanModeView.binding.zoomButton;
        // The label is rewritten unless the button is INVISIBLE.
        if (scanZoomButton2.getVisibility() != 4) {
            // Integer division truncates to hundreds before dividing by 1000, so 2370 becomes 2300
            // and shows as "2.3". Locale.UK keeps a dot as the decimal mark.
            String string = String.format(Locale.UK, "%.1f", Float.valueOf(1.0f * (float)(n2 / 100 * 100) / 1000.0f));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(string);
            spannableStringBuilder.append(" ");
            int n4 = scanZoomButton2.getResources()
                    .getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_space_between_letters);
            // The size span covers only the trailing space, setting the gap before the "x". The
            // "x" is appended after the span is set, so it lies outside it.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(n4), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            spannableStringBuilder.append("x");
            scanZoomButton2.binding.zoomText.setText(spannableStringBuilder);
        }
        // Removing before reposting restarts the delay on every zoom change, so the task runs only
        // once the zoom has stayed unchanged for the configured delay.
        handler.removeCallbacks(scanTask);
        AppCompatActivity activity = (Camera) presenter.contextProvider;
        handler.postDelayed(scanTask, (long) activity.getResources().getInteger(R.integer.zoom_slider_hide_delay));
    }
}
