/*
 * Inflates the single-take photo layout into this view and exposes its shutter and timer label to
 * shared view code. onPause creates the binding that every other method dereferences, so it must
 * run before onResume, refreshLayout, getTimer, getShutter or initialize. refreshLayout rotates
 * the shutter and label and pushes orientation changes to the presenter, which restarts
 * pre-recording when that setting is 1.
 */
package app.camera.elrevio;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.animation.ClickDispatcher;
import app.camera.settings.SettingKey;
import app.databinding.ContentPanelBinding;
import app.feature2.CameraConfigKey;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import keyscreen.CallbackDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public final class ElreVioLayout extends ElreVioViewBase implements ElreVioView {
    /**
     * The config value in seconds times 1000, evaluated once when the class loads; a value of 10
     * gives 10000.
     */
    public static final int recordingDurationMs = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION) * 1000;
    public ContentPanelBinding binding;
    public ObjectAnimator hideAnimator;

    public ElreVioLayout(Context context) {
        super(context);
    }

    @Override
    public final void onPause() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot set to true, so the inflated views become children of this
        // layout.
        binding = (ContentPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shooting_mode_single_take, this, true,
                DataBindingUtil.getDefaultComponent());
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.guideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final void onResume() {
        // Only a started animator is cancelled; a null one means no hide animation has been
        // created yet.
        if (hideAnimator != null && hideAnimator.isStarted()) {
            hideAnimator.cancel();
        }
        binding.panel.shutter.cancelAnimations();
    }

    @Override
    public final void refreshLayout() {
        // Nothing is rotated or forwarded while the shutter is visible. Rotation and presenter
        // updates happen only when the shutter is invisible or gone.
        if (binding.panel.shutter.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.panel.shutter.setRotation(orientation);
        binding.label.setRotation(orientation);
        // Pass a changed orientation to the presenter and restart pre-recording when it is on
        ElreVioPresenter elreVioPresenter = (ElreVioPresenter) this.presenter;
        int currentOrientation = this.orientation;
        // The presenter is updated only when the orientation changes, so repeated calls at the
        // same orientation never restart pre-recording.
        if (elreVioPresenter.orientation != currentOrientation) {
            elreVioPresenter.orientation = currentOrientation;
            if (((Camera) elreVioPresenter.camera).cameraSettings.getEffectiveValue(SettingKey.SINGLE_TAKE_PRE_RECORDING) == 1) {
                elreVioPresenter.restartPreRecording();
            }
        }
    }

    @Override
    public TextView getTimer() {
        return binding.label;
    }

    @Override
    public ElreVioShutter getShutter() {
        return binding.panel.shutter;
    }

    @Override
    public final void initialize() {
        // Listeners are attached before refreshLayout, which then applies the current orientation.
        binding.panel.shutter.setElreVioShutterAnimationListener(new CallbackDispatcher(this, 12));
        binding.panel.shutter.setOnClickListener(new ClickDispatcher(this, 26));
        refreshLayout();
    }
}
