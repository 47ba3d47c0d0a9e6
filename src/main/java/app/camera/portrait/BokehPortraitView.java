/*
 * Supplies the bokeh portrait screen's widgets to BokehGuideView. onPause inflates the
 * data-binding layout and places its guidelines, and the widget getters then return views from
 * that binding. The effect dialer is the exception, built on first request. initialize labels the
 * effect button, runs the parent's setup and links the bound WelneLinView to a WelneLinPresenter
 * kept on the SingleBokehPortraitPresenter, creating that presenter only once.
 */
package app.camera.portrait;

import feature.FeatureChecker;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.Startable;
import app.databinding.PortraitBokehBinding;
import welnelin.WelneLinPresenter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.ArrayList;

/**
 * Single bokeh portrait shooting mode view with bokeh effect and night capture controls.
 */
public final class BokehPortraitView extends BokehGuideView implements ScenePresenter {

    public PortraitBokehBinding binding;
    /**
     * Not part of the binding; getEffectDialer creates it on first use and returns the same
     * instance afterwards.
     */
    public Dialer effectDialer;

    public BokehPortraitView(Context context) {
        super(context);
    }

    /**
     * Inflates the single bokeh portrait layout and attaches it to this view, then places four
     * guidelines at percentages read from FeatureChecker. The binding field stays null until
     * this runs, so every getter below that reads it depends on this call happening first.
     */
    @Override
    public final void onPause() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // With attachToParent set to true, the inflated layout becomes a child of this view, so
        // its views show inside it.
        binding = (PortraitBokehBinding) DataBindingUtil.inflate(layoutInflater, R.layout.shooting_mode_single_bokeh_portrait, this, true);
        // Each guideline is placed at a fraction of the layout's size read from FeatureChecker, so
        // the top, bottom, indicator and shutter-area lines move with the feature values.
        binding.quickSettingIndicatorGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        binding.bottomGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.topGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.shutterAreaGuideLine.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    @Override
    public final Guideline getGuideline(boolean isUpper) {
        // true gives the top guideline and false the bottom one.
        return isUpper ? binding.topGuideLine : binding.bottomGuideLine;
    }

    @Override
    public final boolean isBokehEnabled() {
        // Read from the feature flag on every call, so the answer depends on the device feature,
        // not on any state of this view.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT);
    }

    @Override
    public SaLogEventId getBokehEffectCloseSaLogEventId() {
        return SaLogEventId.BOKEH_EFFECT_CLOSE;
    }

    @Override
    public BokehEffectList getBokehEffectList() {
        return binding.bokehEffectList;
    }

    @Override
    public TextView getBokehEffectTitle() {
        return binding.bokehEffectTitle;
    }

    /**
     * Goes through the bound countdown timer, so it needs onPause to have run first.
     */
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
        // Because the dialer does not come from the binding, this works even before onPause has
        // run.
        if (effectDialer == null) {
            effectDialer = new Dialer(getContext());
        }
        return effectDialer;
    }

    @Nullable
    @Override
    public ImageView getFaceGuideView() {
        return binding.faceGuideView;
    }

    @Override
    public TextView getGuideText() {
        return binding.guideText;
    }

    @Override
    public NightCaptureCountDownTimer getNightCountDownTimer() {
        return binding.nightCountDownTimer;
    }

    @Override
    public TextView getNightGuideText() {
        return binding.nightGuideText;
    }

    @Override
    public PhotoNightSceneDetectMaxButton getNightMaxIconButton() {
        return binding.nightMaxIconButton;
    }

    @Override
    public SceneDetectButton getNightModeButton() {
        return binding.nightModeButton;
    }

    @Override
    public NightShutter getNightShutter() {
        return binding.nightShutter;
    }

    @Override
    public ImageView getSelectBackground() {
        return binding.selectBackground;
    }

    @Override
    public final void initialize() {
        // The same string serves as both the content description and the tooltip of the effect
        // button.
        String title = getResources().getString(R.string.portrait_effect_button_tts);
        getEffectButton().setContentDescription(title);
        getEffectButton().semSetHoverPopupType(0);
        getEffectButton().setTooltipText(title);
        // The effect button is labelled before the parent's setup runs.
        super.initialize();
        // Both casts go through the same presenter, so the presenter must be a
        // SingleBokehPortraitPresenter.
        BottomView bottomView = (BottomView) presenter;
        WelneLinView welneLinView = binding.welneLinView;
        SingleBokehPortraitPresenter portraitPresenter = (SingleBokehPortraitPresenter) bottomView;
        // The night screen flash presenter is created lazily on first initialization
        if (portraitPresenter.welneLinManager == null) {
            // The manager is built with the WelneLinView bound at that moment; later calls reuse
            // it rather than building another.
            portraitPresenter.welneLinManager = new WelneLinPresenter(portraitPresenter.activity, welneLinView);
        }
        // Runs on every initialize, so the current bound WelneLinView is linked to the shared
        // manager each time.
        welneLinView.setPresenter((Startable) portraitPresenter.welneLinManager);
    }

    public void setBokehListAdapter(ArrayList data) {
        // Requires the binding from onPause, since the list comes from it.
        getBokehEffectList().setAdapter(data);
    }

    public void setDialerScrollEnabled(boolean enabled) {
        // If the dialer does not exist yet, this creates it first.
        getEffectDialer().setEnabled(enabled);
    }

    public void setNightModeSelected(boolean selected) {
        getNightModeButton().setSelected(selected);
    }
}
