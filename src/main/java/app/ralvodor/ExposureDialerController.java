/*
 * Configures a Dialer as a zebra pattern selector and reacts to its scroll callbacks. setUpDialer
 * builds a seven-step scale from the given labels and tick spacing, binds it with a tick style,
 * registers this object as the dialer's scroll listener, then adjusts margins and widths of the
 * dialer's child views. While the zebra slider is visible, a position change stores the index in
 * settings, turns the matching entry of the zebra value string array into a capture parameter and
 * logs it. A tick plays the slider haptic. Scroll events reach this object only after setUpDialer
 * has run.
 */
package app.ralvodor;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.SaLogUtil;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.DialerStyleBuilder;
import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;
import camera.dialer.TickStyle;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import controller.CameraController;

import menu.MenuLayout;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.List;

/**
 * Builds the zebra pattern dialer for RalvoDorView and listens to its scroll events (they stood
 * as RalvoDorListener type 0).
 */
public final class ExposureDialerController implements ScrollListener {

    /**
     * Owning view: supplies resources, context, the presenter used by the callbacks and the slider
     * wrapper whose visibility gates onPositionChanged.
     */
    public final RalvoDorView view;

    public final Dialer dialer;

    /**
     * Dialer labels, in the same order as the string array that onPositionChanged parses by
     * position.
     */
    public final List zebraPatterns;

    /**
     * Pixel spacing between dialer ticks, handed to the scale builder.
     */
    public final int tickDistance;

    /**
     * Only stores the references; nothing is configured until setUpDialer is called.
     */
    public ExposureDialerController(RalvoDorView view, Dialer dialer, List zebraPatterns, int tickDistance) {
        this.view = view;
        this.dialer = dialer;
        this.zebraPatterns = zebraPatterns;
        this.tickDistance = tickDistance;
    }

    /**
     * The layout tweaks cast each child's params to ConstraintLayout.LayoutParams, so a child
     * placed in another parent type throws ClassCastException; only the title text and level text
     * parent are null-checked.
     */
    public final void setUpDialer() {
        DialerStyleBuilder tickStyleBuilder;
        TickStyle tickStyle;

        DialerScaleBuilder dialerScaleBuilder = DialerScaleBuilder.createDefault();
        // The step count is fixed at seven and is not derived from the size of zebraPatterns.
        dialerScaleBuilder.totalStep = 7;
        dialerScaleBuilder.tickDistance = this.tickDistance;
        dialerScaleBuilder.labels = this.zebraPatterns;
        DialerScale dialerScale = new DialerScale(dialerScaleBuilder);

        tickStyleBuilder = DialerStyleBuilder.createDefault();
        tickStyleBuilder.resources = view.getResources();
        // maxValue comes from the same tick margin-top dimension that later sets the center bar's
        // top margin.
        tickStyleBuilder.maxValue = view.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_tick_margin_top);
        tickStyle = new TickStyle(tickStyleBuilder);

        dialer.bindModelWithStyle(R.string.exposure_ire_value, 0, dialerScale, tickStyle);
        dialer.setDialerScrollListener(this);

        View displayTitleText = dialer.getDisplayTitleText();
        if (displayTitleText != null) {
            ConstraintLayout.LayoutParams titleTextLayoutParams = (ConstraintLayout.LayoutParams) displayTitleText.getLayoutParams();
            // Relative margins: start and top come from dimensions, while end and bottom are
            // forced to zero.
            titleTextLayoutParams.semSetMarginsRelative(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dialer_title_text_margin_start),
                    view.getContext().getResources().getDimensionPixelOffset(R.dimen.pro_exposure_monitor_dialer_text_top_margin), 0, 0);
            displayTitleText.setLayoutParams(titleTextLayoutParams);
        }

        View dialerScrollView = dialer.getDialerScrollView();
        ConstraintLayout.LayoutParams scrollViewLayoutParams = (ConstraintLayout.LayoutParams) dialerScrollView.getLayoutParams();
        scrollViewLayoutParams.width = view.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_scrollview_width);
        dialerScrollView.setLayoutParams(scrollViewLayoutParams);

        View dialerCenterBar = dialer.getDialerCenterBar();
        ConstraintLayout.LayoutParams centerBarLayoutParams = (ConstraintLayout.LayoutParams) dialerCenterBar.getLayoutParams();
        centerBarLayoutParams.topMargin = view.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_tick_margin_top);
        dialerCenterBar.setLayoutParams(centerBarLayoutParams);

        View displayLevelText = dialer.getDisplayLevelText();
        if (displayLevelText != null) {
            // The margin goes on the level text's parent, not on the text view itself.
            View parentView = (View) displayLevelText.getParent();
            if (parentView != null) {
                ConstraintLayout.LayoutParams parentViewLayoutParams = (ConstraintLayout.LayoutParams) parentView.getLayoutParams();
                parentViewLayoutParams.topMargin = view.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_label_text_margin_top);
                parentView.setLayoutParams(parentViewLayoutParams);
            }
        }
    }

    public final void setValue(int value) {
        dialer.setValue(value);
    }

    @Override
    public final void onStateChanged(ScrollPhase phase) {
        // Phase changes are ignored.
    }

    @Override
    public final void onPositionChanged(int position) {
        // Only applies while the zebra pattern slider is shown
        if (view.viewHolder.sliderWrapper.getVisibility() == View.VISIBLE) {
            // Example: position 2 stores 2 in settings, then parses the third array entry. A
            // non-numeric entry throws NumberFormatException and a position past the array end
            // throws ArrayIndexOutOfBoundsException; either failure happens after the setting was
            // already written.
            RalvoDorPresenter ralvoDorPresenter = (RalvoDorPresenter) view.presenter;
            CameraSettings settings = ralvoDorPresenter.settings;
            SettingKey settingKey = SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN;
            // The setting holds the raw index, not the parsed value.
            settings.setSettingValue(settingKey, position);
            String zebraPatternValue = ralvoDorPresenter.camera.getApplicationContext()
                    .getResources().getStringArray(R.array.exposure_monitor_zebra_pattern_value)[position];
            ((CameraController) ralvoDorPresenter.model).captureStateHolder.setParameter(1, Integer.parseInt(zebraPatternValue));
            // The analytics event also carries the index rather than the parsed value.
            SaLogUtil.sendEventWithValue(SaLogEventId.EXPOSURE_MONITOR_IRE_VALUE, position);
        }
    }

    @Override
    public final void onTick(int position) {
        // The presenter's camera must actually be a Camera instance for the cast to succeed.
        MenuLayout menuLayout = view;
        int defaultPosition = RalvoDorView.DEFAULT_POSITION;
        // Both casts fail with ClassCastException if the view's presenter is not a
        // RalvoDorPresenter or its camera is not a Camera.
        ContextProvider camera = ((RalvoDorPresenter) menuLayout.presenter).camera;
        ((Camera) camera).playHaptic(HapticPattern.SLIDER);
    }
}
