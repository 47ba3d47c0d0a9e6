/*
 * Shows the live focus beauty menu as a single skin smoothness slider and forwards its input to
 * the presenter. The constructor inflates the layout and places the bottom guideline. initialize
 * then wires the slider: each progress change goes to the presenter, and each touch release sends
 * an analytics log followed by the presenter's touch-end call. The presenter later supplies the
 * slider's title, step count and current value.
 */
package com.sec.android.app.camera.layer.menu.livefocusbeauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.databinding.MenuLiveFocusGalbeFenBinding;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.widget.Slider;

public class LiveFocusGalbeFenView extends AbstractMenuView<LiveFocusGalbeFenContract.Presenter>
        implements LiveFocusGalbeFenContract.View {
    private static final String TAG = "LiveFocusBeautyView";
    private MenuLiveFocusGalbeFenBinding mViewBinding;

    public LiveFocusGalbeFenView(Context context) {
        super(context);

        init();
    }

    @Override
    public void initialize() {
        // The lambda reads mPresenter each time a change fires, not at the moment it is wired.
        mViewBinding.skinSmoothnessSlider.setProgressChangeListener((progress) -> mPresenter.onSliderValueChanged(progress));
        mViewBinding.skinSmoothnessSlider.setTrackingTouchListener(new Slider.TrackingTouchListener() {
            @Override
            public void onStartTrackingTouch() {
            }

            // The progress is logged on release, before the presenter is told, so the logged value
            // is the one the user let go at.
            @Override
            public void onStopTrackingTouch() {
                // SA Log
                sendSALogForBeautySlider(mViewBinding.skinSmoothnessSlider);
                mPresenter.onSliderTouchEnd();
            }
        });
    }

    @Override
    public void initializeSkinSmoothnessSlider(int titleResId, int step, int currentValue) {
        mViewBinding.skinSmoothnessSlider.initialize(titleResId, step,
                false, currentValue, false);
        mViewBinding.skinSmoothnessSlider.setVisibility(VISIBLE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mViewBinding.skinSmoothnessSlider.onOrientationChanged(orientation);
    }

    private void init() {
        // Inflating with attach set to true adds the layout into this view, and this happens in
        // the constructor so that mViewBinding exists before initialize or any slider call uses
        // it.
        mViewBinding = MenuLiveFocusGalbeFenBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The guideline position comes from a device feature value, not from the layout.
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
    }

    private void sendSALogForBeautySlider(View view) {
        // Only the skin smoothness slider is logged; any other view passed in sends nothing.
        if (view.equals(mViewBinding.skinSmoothnessSlider)) {
            // The cast holds because the view was just found equal to the binding's Slider.
            SamsungAnalyticsLogUtil.sendSALog("1112", ((Slider) view).getProgress());
        }
    }

    @Override
    public void clear() {
    }
}
