/*
 * Shows the tone slider and turns its positions into presenter calls. The SeekBar works in raw
 * units equal to step × SLIDER_SMOOTHNESS_FACTOR, so the thumb can glide between steps.
 * setSliderProgress and setSliderRange multiply by the factor, and getSliderProgress divides and
 * rounds back to a step. initialize needs mPresenter already attached: it binds the presenter,
 * lets it set the range, then installs the listener that forwards each change and snaps the thumb
 * on release.
 */
package com.sec.android.app.camera.layer.menu.selfietone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

import databinding.SelfieToneMenuBinding;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;
import app.feature2.CameraLayoutParam;

public class SelfieToneMenuView extends AbstractMenuView<SelfieToneMenuContract.Presenter>
        implements SelfieToneMenuContract.View {
    /**
     * Initialized after super(context) returns, so getContext() is already available. Converts
     * between slider steps and raw SeekBar units.
     */
    private final int SLIDER_SMOOTHNESS_FACTOR = getContext()
            .getResources().getInteger(R.integer.slider_default_smoothness_factor);

    private SelfieToneMenuBinding mViewBinding;

    public SelfieToneMenuView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates the layout and attaches it to this view; the guidelines are then placed from
        // feature-defined percentages.
        mViewBinding = SelfieToneMenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.topGuideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getGuidelinePercent(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.quickSettingGuideline.setGuidelinePercent(
                FeatureChecker.getGuidelinePercent(CameraLayoutParam.QUICK_SETTING_GUIDE_LINE));
    }

    @Override
    public void initialize() {
        mViewBinding.setPresenter(mPresenter);
        mPresenter.onInitialize();

        mViewBinding.sliderView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic setProgress calls also reach the presenter.
                // Raw progress is rounded to a step: 1 calls cool, 2 original and 3 warm, and any
                // other step does nothing.
                int sliderProgress = getSliderProgress();
                if (sliderProgress != 1) {
                    switch (sliderProgress) {
                        case 2:
                            mPresenter.onOriginalButtonClick();
                            break;
                        case 3:
                            mPresenter.onWarmButtonClick();
                            break;
                    }
                } else {
                    mPresenter.onCoolButtonClick();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // no-op
            }

            // With a factor of 10, a release at raw 17 rounds to step 2 and the thumb is reset to
            // 20.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap the thumb to the nearest step
                seekBar.setProgress(getSliderProgress() * SLIDER_SMOOTHNESS_FACTOR);
            }
        });
    }

    @Override
    public void clear() {
        // no-op
    }

    @Override
    public int getSliderProgress() {
        // Multiplying by 1.f forces float division, so Math.round picks the nearest step instead
        // of truncating. With a factor of 10, raw 25 gives 3 and raw 24 gives 2.
        return Math.round(1.f * mViewBinding.sliderView.getProgress() / SLIDER_SMOOTHNESS_FACTOR);
    }

    @Override
    public boolean onTouch(android.view.View view, MotionEvent event) {
        // Marks every touch as handled by this menu.
        return true;
    }

    @Override
    public void setSliderProgress(int value) {
        mViewBinding.sliderView.setProgress(value * SLIDER_SMOOTHNESS_FACTOR);
    }

    @Override
    public void setSliderRange(int minProgress, int maxProgress) {
        // The range is scaled like progress, so the presenter's 1..3 becomes factor..3×factor raw
        // units.
        mViewBinding.sliderView.setMin(minProgress * SLIDER_SMOOTHNESS_FACTOR);
        mViewBinding.sliderView.setMax(maxProgress * SLIDER_SMOOTHNESS_FACTOR);
    }

    @Override
    public void setWideResolutionSliderBackground() {
        mViewBinding.sliderView.setBackground(getContext().getDrawable(R.drawable.ic_camera_settings_handler_bg_alpha));
    }


}
