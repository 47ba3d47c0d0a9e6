/*
 * Portrait-video screen view. It inflates its data-bound layout once, places the recording time
 * indicator and guide text for the current orientation, and toggles the effect button and bokeh
 * controls as capture starts and stops. guideVisible, set by updateGuideTranslation, decides
 * whether the guide text sits below the indicator or in its plain spot; the move is animated with
 * guideAnimator2. showGuideText hides the text again through hideGuideTask after 3500 ms. Hiding
 * the bokeh controls is reported to PortraitVideoPresenter either at once or after the slider-hide
 * delay. initialize creates the presenter's blur and zoom-rocker presenters on first use and binds
 * them to their views.
 */
package app.camera.portrait;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;

import app.popup.ComposeMath;
import app.camera2.BokehSettings;
import app.camera2.CameraUtil;
import databinding.PortraitVideoBinding;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.zoom.ActionConsumer;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import interfaces.Presenter;
import quadatro.QuadaTroPresenter;
import app.recording4.ShootingCallbacks;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public final class PortraitVideoView
		extends BokehGuideView
		implements BokehEffectView,
		ShootingCallbacks {
	/**
	 * Assigned only in onPause, so each method that reads binding depends on onPause having
	 * inflated the layout first.
	 */
	public PortraitVideoBinding binding;
	public Dialer dialer;
	/**
	 * Null until updateGuideTranslation first runs; the Optional chains that use it skip their
	 * filter and consumer while it is null.
	 */
	public ValueAnimator guideAnimator2;
	/**
	 * Set by updateGuideTranslation and read by layoutGuideText and showGuideText. When true, the
	 * text is placed clear of the indicator and auto-hides.
	 */
	public boolean guideVisible;
	/**
	 * A kind 1 task, so running it hides the guide text; showGuideText removes it and posts it
	 * again.
	 */
	public final HideGuideRunnable hideGuideTask = new HideGuideRunnable(this, 1);
	/**
	 * Extra guide-text offset used while the indicator is shown, read from resources when the view
	 * is built.
	 */
	public final float guideMargin = getResources().getDimension(R.dimen.portrait_guide_recording_top_margin);

	public PortraitVideoView(Camera camera) {
		super(camera);
	}


	/**
	 * Returns zero in portrait or when the indicator is not VISIBLE (0). Otherwise it returns
	 * +guideMargin at -90 degrees and -guideMargin at any other angle.
	 */
	private float getGuideTextViewLandscapeTranslationXOffset() {
		if (orientation != 0 && binding.recordingTimeIndicator.getVisibility() == 0) {
			int i = orientation;
			float f = guideMargin;
			if (i == -90) {
				return f;
			}
			return -f;
		}
		return 0.0f;
	}

	@Override
	public final void onPreviewReady() {
		int degree = orientation;
		binding.recordingTimeIndicator.setRotation((float) degree);
		// In portrait the indicator keeps its layout position with no translation.
		if (degree == 0) {
			binding.recordingTimeIndicator.setTranslationX(0.0f);
			binding.recordingTimeIndicator.setTranslationY(0.0f);
		} else {
			View view = binding.recordingTimeIndicator;
			float margin = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin);
			// A ±90 degree rotation turns the view about its center, so half of width minus height
			// corrects X; for example, a 200x60 indicator gives an xOffset of 70.
			float xOffset = (binding.recordingTimeIndicator.getWidth() - binding.recordingTimeIndicator.getHeight()) / 2.0f;
			// At -90 degrees the indicator sits half a margin from the left edge; otherwise it
			// sits against the right edge, half a margin in.
			view.setX((degree == -90) ?
					(margin / 2.0f) - xOffset
					: ((float) binding.container.getWidth()) - ((float) binding.recordingTimeIndicator.getHeight()) - xOffset - (margin / 2.0f));
			View indicatorView = binding.recordingTimeIndicator;
			// Halving this sum puts the indicator's center midway between the top guideline and
			// the shutter-area guideline.
			float yOffset = binding.shutterAreaGuideLine.getY() + binding.topGuideLine.getY()
					- ((float) binding.recordingTimeIndicator.getHeight());
			indicatorView.setY(yOffset / 2.0f);
		}
		binding.recordingTimeIndicator.setIndicatorAlpha(1.0f);
		// The guide text then moves to its indicator-shown position.
		updateGuideTranslation(true);
	}

	@Override
	public final void onPause() {
		// Inflates once; later calls keep the existing binding.
		if (binding != null) {
			return;
		}
		PortraitVideoBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_portrait_video, this, true);
		binding = inflated;
		// Each guideline's percent comes from a device layout parameter read through
		// FeatureChecker.
		inflated.quickSettingIndicatorGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
		binding.topGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
		binding.bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
		binding.shutterAreaGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
	}

	@Override
	public final void onResume() {
		super.onResume();
		binding.recordingTimeIndicator.resetIndicator();
		// Any existing guide animation is passed through the filter and consumer once the
		// indicator is reset.
		Optional.ofNullable(guideAnimator2).filter(new com.samsung.vcore.sum.core.plugin.i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
	}

	@Override
	public final void onZoomChanged(int i) {
		// The full-ratio paused color is used when the indicator's view offset, for this
		// orientation and height, is greater than i.
		int viewOffset = CameraUtil.getViewOffset(binding.recordingTimeIndicator, orientation, getHeight());
		binding.recordingTimeIndicator.setPausedBackgroundColor(viewOffset > i ? R.color.recording_time_paused_background_color_for_full_ratio : R.color.recording_time_paused_background_color);
	}

	@Override
	public final void refreshLayout() {
		super.refreshLayout();
		binding.zoomRockerView.updateOrientation(orientation);
	}

	@Override
	public final void onCaptureDone() {
		binding.recordingTimeIndicator.startIndicator();
		if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
			return;
		}
		// Without multi-effect support, the effect button is disabled while capturing, and the
		// controls are hidden with z false, so the presenter is told at once.
		getEffectButton().setEnabled(false);
		hideBokehControls(false, true);
	}

	@Override
	public final void onTimerTick(long j) {
		binding.recordingTimeIndicator.updateTime(j);
	}

	@Override
	public final Guideline getGuideline(boolean z) {
		PortraitVideoBinding shootingModePortraitVideoBinding = binding;
		// true returns the top guideline and false the bottom one.
		if (z) {
			return shootingModePortraitVideoBinding.topGuideLine;
		}
		return shootingModePortraitVideoBinding.bottomGuideLine;
	}

	@Override
	public final void hideBokehEffectUi() {
		hideBokehControls(true, true);
	}

	@Override
	public final void hideBokehControls(boolean z, boolean z2) {
		super.hideBokehControls(z, z2);
		// While the effect list is still visible, the presenter is not told that the controls are
		// hidden.
		if (isEffectListVisible()) {
			return;
		}
		if (z) {
			// With z true, the report waits for the slider-hide animation length and arrives
			// through a kind 0 HideGuideRunnable; otherwise it is sent directly.
			postDelayed(new HideGuideRunnable(this, 0), (long) getResources().getInteger(R.integer.animation_duration_slider_hide));
		} else {
			((PortraitVideoPresenter) presenter).onBokehControlsHidden();
		}
	}

	@Override
	public final boolean supportsEffectList() {
		return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT);
	}

	@Override
	public final boolean isBokehEnabled() {
		return true;
	}

	@Override
	public final void layoutGuideText() {
		Optional.ofNullable(guideAnimator2).filter(new com.samsung.vcore.sum.core.plugin.i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
		// In portrait with guideVisible, the text is centered horizontally below the indicator;
		// for example, a 1080-wide view and 300-wide text give a translationX of 390.
		if (orientation == 0) {
			if (guideVisible) {
				getGuideText().measure(0, 0);
				float measuredWidth = ((float) getGuideText().getMeasuredWidth());
				float width = ((float) getWidth());
				float w = width - measuredWidth;
				float centerX = w / 2.0f;
				getGuideText().setTranslationX(centerX);
				getGuideText().setTranslationY(getGuideTextY(true));
				getGuideText().setRotation((float) orientation);
				return;
			}
			super.layoutGuideText();
			return;
		}
		// In landscape the rotated text's measured width runs vertically, so centerY centers it
		// between the top guideline top and the shutter-area guideline top.
		getGuideText().measure(0, 0);
		float measuredWidth = ((float) getGuideText().getMeasuredWidth());
		int shutterTop = binding.shutterAreaGuideLine.getTop();
		float centerY = (getGuideline(true).getTop() + shutterTop - measuredWidth) / 2.0f;
		float y = getGuideTextViewLandscapeOffset() + centerY;
		float tr = getGuideTextViewLandscapeTranslationXOffset() - getGuideTextViewLandscapeOffset();
		// X follows the same split as updateGuideTranslation: near one edge at -90 degrees and
		// near the opposite edge otherwise, adjusted by both landscape offsets.
		float finalX = orientation == -90 ? tr + portraitGuideTopMargin
				: tr + (getWidth() - portraitGuideTopMargin - portraitGuideDefaultHeight);

		getGuideText().setTranslationX(finalX);
		getGuideText().setTranslationY(y);
		getGuideText().setRotation((float) orientation);
	}

	@Override
	public final void onFlashChanged(boolean z) {
		// Stops the indicator and moves the guide back to its no-indicator position, then
		// re-enables the effect button. If the bokeh list is VISIBLE (0), the controls are hidden
		// with z passed through.
		binding.recordingTimeIndicator.stopIndicator(z);
		updateGuideTranslation(false);
		getEffectButton().setEnabled(true);
		if (binding.bokehEffectList.getVisibility() == 0) {
			hideBokehControls(z, true);
		}
	}

	@Override
	public final void showGuideText() {
		HideGuideRunnable hideGuideRunnable = hideGuideTask;
		// Any queued hide is removed first, so at most one hideGuideTask is pending; the text then
		// hides 3500 ms later only while guideVisible.
		removeCallbacks(hideGuideRunnable);
		getGuideText().setVisibility(0);
		if (guideVisible) {
			postDelayed(hideGuideRunnable, 3500);
		}
	}

	@Override
	public final void updateEffectButtonIcon(int effect, boolean z) {
		int drawableRes;

		HashMap hashMap = BokehSettings.bokehSceneMap;

				// Effects 1, 2 and 3 select the color point, big circle and glitch icons, and any
				// other value falls back to blur. z chooses the selected variant and the ready or
				// not-ready state description.
				if (effect == 1) {
					drawableRes =
									z ? R.drawable.video_colorpoint_select :
											R.drawable.video_colorpoint_unselect;
				} else if (effect == 2) {
					drawableRes = z ? R.drawable.bigcircle_select :
							R.drawable.bigcircle_unselect;
				} else if (effect == 3) {
					drawableRes = z ? R.drawable.video_glitch_select :
							R.drawable.video_glitch_unselect;
				} else {
					drawableRes = z ? R.drawable.blur_select : R.drawable.blur_unselect;
				}

		binding.effectButton.setBackground(AppCompatResources.getDrawable(getContext(), drawableRes));
		String val = getResources().getString(z ? R.string.protrait_bokeh_ready_tts : R.string.protrait_bokeh_not_ready_tts);
		getEffectButton().setStateDescription(val);
	}

	@Override
	public SaLogEventId getBokehEffectCloseSaLogEventId() {
		return SaLogEventId.VIDEO_BOKEH_EFFECT_CLOSE;
	}

	@Override
	public BokehEffectList getBokehEffectList() {
		return binding.bokehEffectList;
	}

	@Override
	public TextView getBokehEffectTitle() {
		return binding.bokehEffectTitle;
	}

	public int getCaptureRemainTime() {
		return getNightCountDownTimer().getCaptureRemainTime();
	}

	@Override
	public FloatingContainerWidget getDialerWrapper() {
		return binding.dialerWrapper;
	}

	@Override
	public ImageButton getEffectButton() {
		return binding.effectButton;
	}

	@Override
	public Dialer getEffectDialer() {
		// Created on first request and reused afterwards.
		if (dialer == null) {
			this.dialer = new Dialer(getContext());
		}
		return dialer;
	}

	@Nullable
	@Override
	public ImageView getFaceGuideView() {
		return null;
	}

	@Override
	public TextView getGuideText() {
		return binding.guideText;
	}

	@Override
	public NightCaptureCountDownTimer getNightCountDownTimer() {
		return null;
	}

	@Override
	public TextView getNightGuideText() {
		return null;
	}

	@Override
	public PhotoNightSceneDetectMaxButton getNightMaxIconButton() {
		return null;
	}

	@Override
	public SceneDetectButton getNightModeButton() {
		return null;
	}

	@Override
	public NightShutter getNightShutter() {
		return null;
	}

	@Override
	public ImageView getSelectBackground() {
		return binding.selectBackground;
	}

	@Override
	public final void onCameraReady() {
		PortraitVideoPresenter videoPresenter = (PortraitVideoPresenter) presenter;
		// The presenter handles camera-ready only while the activity's shooting mode is active.
		if (!((Camera) videoPresenter.activity).isShootingModeActive()) {
			return;
		}
		videoPresenter.handleCameraReady();
	}


	@Override
	public final void initialize() {
		String value = getResources().getString(R.string.portrait_video_effect_button_tts);
		getEffectButton().setContentDescription(value);
		getEffectButton().semSetHoverPopupType(0);
		getEffectButton().setTooltipText(value);
		// With natural-blur support, the presenter's blur presenter is created once and bound to
		// the view; otherwise the view is set to GONE (8).
		if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
			PortraitVideoPresenter videoPresenter = (PortraitVideoPresenter) presenter;
			QuadaTroView blurView = binding.quadaTroView;
			final PortraitVideoPresenter localPresenter = videoPresenter;
			final QuadaTroView localView = blurView;

			if (localPresenter.blurController == null) {
				localPresenter.blurController = new QuadaTroPresenter(localPresenter.activity, localView);
			}

			localView.setPresenter((Presenter) localPresenter.blurController);
		} else {
			binding.quadaTroView.setVisibility(8);
		}
		PortraitVideoPresenter videoPresenter2 = (PortraitVideoPresenter) presenter;
		ZoomRockerView zoomRockerView = binding.zoomRockerView;
		final PortraitVideoPresenter localPresenter2 = videoPresenter2;
		final ZoomRockerView localView2 = zoomRockerView;

		// The zoom-rocker presenter is likewise created once per presenter and reused on later
		// initialize calls.
		if (localPresenter2.zoomRocker == null) {
			localPresenter2.zoomRocker = new ZoomRockerPresenter((CameraContext) localPresenter2.activity, localView2, true);
		}
		localView2.setPresenter(localPresenter2.zoomRocker);
		localView2.setMinimizedButtonSupported(true);
		binding.zoomRockerView.initialize();
		// The base initialize runs last, after the child presenters are attached.
		super.initialize();
	}

	/**
	 * Returns the top guideline's top plus the margin; with z, the indicator height and a second
	 * margin are added. For example, top 100, margin 20 and indicator 60 give 200.
	 */
	public final float getGuideTextY(boolean z) {
		float top = (float) getGuideline(true).getTop();
		float f = portraitGuideTopMargin;
		float baseY = top + f;
		return baseY + (z ? (((float) binding.recordingTimeIndicator.getHeight()) + f) : 0.0f);
	}

	/**
	 * Records z in guideVisible, then animates from the current translation to the target: Y from
	 * getGuideTextY in portrait, or X in landscape from the edge position, plus guideMargin when z
	 * is true (negated at 90 degrees).
	 */
	public final void updateGuideTranslation(boolean z) {
		guideVisible = z;
		float currentTranslation;
		float targetTranslation;
		if (orientation == 0) {
			currentTranslation = getGuideText().getTranslationY();
			targetTranslation = getGuideTextY(z);
		} else {
			currentTranslation = getGuideText().getTranslationX();
			float baseTranslation = ((float) orientation) == -90.0f ?
							portraitGuideTopMargin - getGuideTextViewLandscapeOffset()
							: ((getWidth() - portraitGuideTopMargin) - portraitGuideDefaultHeight) - getGuideTextViewLandscapeOffset();
			targetTranslation = (baseTranslation + (z ? guideMargin * (((float) orientation) == 90.0f ? -1.0f : 1.0f) : 0.0f));
		}
		// guideVisible is already updated, so an early return when the values are equal still
		// changes later layout.
		if (CameraUtil.isFloatEqual(currentTranslation, targetTranslation)) {
			return;
		}
		Optional.ofNullable(guideAnimator2).filter(new com.samsung.vcore.sum.core.plugin.i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
		// Linear animation lasting the indicator show-alpha duration from resources.
		guideAnimator2 = ValueAnimator.ofFloat(currentTranslation, targetTranslation);
		ComposeMath.setLinearInterpolator(guideAnimator2);
		guideAnimator2.setDuration((long) getResources().getInteger(R.integer.animation_duration_recording_time_indicator_show_alpha));
		guideAnimator2.addUpdateListener(new androidx.appcompat.animation.a_2(this, 19));
		guideAnimator2.start();
	}

	public void setBokehListAdapter(ArrayList arrayList) {
		getBokehEffectList().setAdapter(arrayList);
	}

	public void setDialerScrollEnabled(boolean z) {
		getEffectDialer().setEnabled(z);
	}

	public void setNightModeSelected(boolean z) {
		getNightModeButton().setSelected(z);
	}

	@Override
	public final void onSettingsChanged() {
		// The indicator pauses here and resumes in onModeChanged.
		binding.recordingTimeIndicator.pauseIndicator();
	}

	@Override
	public final void onModeChanged() {
		binding.recordingTimeIndicator.resumeIndicator();
	}
}
