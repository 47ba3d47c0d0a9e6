/*
 * Shows the live focus relight menu as a single slider and passes its input to the presenter. The
 * constructor inflates the layout and sets the bottom guideline. initialize wires each progress
 * change to the presenter, and on touch release it calls the view's log hook and then the
 * presenter's touch-end method. The presenter fills in the title, step count and current level.
 */
package com.sec.android.app.camera.layer.menu.livefocusrelight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.FloatTag;
import com.sec.android.app.camera.databinding.MenuLiveFocusRelightMenuBinding;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.widget.Slider;

public class LiveFocusRelightMenuView extends AbstractMenuView<LiveFocusRelightMenuContract.Presenter>
        implements LiveFocusRelightMenuContract.View {
    private static final String TAG = "LiveFocusRelightMenuView";
    private MenuLiveFocusRelightMenuBinding mViewBinding;

    public LiveFocusRelightMenuView(Context context) {
        super(context);

        init();
    }

    @Override
    public void initialize() {
        // mPresenter is read when each change fires, so it must be set by the time the user drags.
        mViewBinding.relightSlider.setProgressChangeListener((progress) -> mPresenter.onSliderValueChanged(progress));
        mViewBinding.relightSlider.setTrackingTouchListener(new Slider.TrackingTouchListener() {
            @Override
            public void onStartTrackingTouch() {
            }

            // On release, the log hook runs before the presenter's touch-end call, in the same
            // order as in the beauty menu.
            @Override
            public void onStopTrackingTouch() {
                // SA Log
                sendSALogForSlider(mViewBinding.relightSlider);
                mPresenter.onSliderTouchEnd();
            }
        });
    }

    @Override
    public void initializeSlider(int titleResId, int step, int currentValue) {
        // Title, step count and value all come from the presenter's start.
        mViewBinding.relightSlider.initialize(titleResId, step, false, currentValue, false);
        mViewBinding.relightSlider.setVisibility(VISIBLE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mViewBinding.relightSlider.onOrientationChanged(orientation);
    }

    private void init() {
        // The layout is inflated into this view from the constructor, so mViewBinding exists
        // before initialize runs.
        mViewBinding = MenuLiveFocusRelightMenuBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The guideline percent comes from a device feature value.
        mViewBinding.bottomGuideline.setGuidelinePercent(Feature.get(FloatTag.BOTTOM_GUIDE_LINE));
    }

    private void sendSALogForSlider(View view) {
        // No analytics event is sent for the relight slider.
        view.equals(mViewBinding.relightSlider);
    }

    @Override
    public void clear() {
    }
}
