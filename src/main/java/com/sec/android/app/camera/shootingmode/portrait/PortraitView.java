/*
 * Hosts the portrait-mode screen by inflating a data-binding layout into itself and giving its
 * widgets to callers through the PortraitContract.View getters. inflateView builds the binding and
 * places the quick-setting, top and shutter-area guidelines from config fractions. initialize then
 * sets the effect button's spoken text and tooltip, picks the effect title background, and adds a
 * touch listener to the guide text when a screen reader is on. After that it runs the base class
 * setup. The effect dialer is built on first request instead of coming from the layout, and dialer
 * visibility changes are passed on to the presenter.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.NightSceneBaseBinding;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

/**
 * Portrait mode view. Every widget comes from a NightSceneBaseBinding inflated into this view, so no
 * getter below may run before inflateView.
 */
public class PortraitView extends PortraitBaseView<PortraitContract.Presenter> implements PortraitContract.View {
    /**
     * Created by getEffectDialer on first use and reused after that; it is not part of the
     * inflated layout.
     */
    private Dialer mEffectDialer;
    /**
     * Stays null until inflateView runs, and is replaced on each inflateView call.
     */
    private NightSceneBaseBinding mViewBinding;

    public PortraitView(Context context) {
        super(context);
    }

    /**
     * Returns true for any view and event, so wherever it is used as a touch handler it reports
     * every event as handled.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // attachToParent is true, so the inflated root is added as a child of this view right
        // away.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_portrait, this, true,
                defaultComponent);
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        // The bottom guideline is handled by Util instead of being set from a config fraction like
        // the other three.
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideLine);
        mViewBinding.topGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    private void updateEffectTitleBackground() {
        // The high-contrast drawable is used only while the system reduce-transparency setting is
        // on; the setting is read each time this runs.
        if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            mViewBinding.bokehEffectTitle.setBackgroundResource(R.drawable.bokeh_effect_title_background_high_contrast);
        } else {
            mViewBinding.bokehEffectTitle.setBackgroundResource(R.drawable.bokeh_effect_title_background);
        }
    }

    @Override
    public SaLogEventId getBokehEffectCloseSaLogEventId() {
        return SaLogEventId.BOKEH_EFFECT_CLOSE;
    }

    @Override
    public BokehEffectList getBokehEffectList() {
        return mViewBinding.bokehEffectList;
    }

    @Override
    public FrameLayout getBokehEffectListFrame() {
        return mViewBinding.bokehEffectListFrame;
    }

    @Override
    public TextView getBokehEffectTitle() {
        return mViewBinding.bokehEffectTitle;
    }

    @Override
    public FloatingContainerWidget getDialerWrapper() {
        return mViewBinding.dialerWrapper;
    }

    @Override
    public ImageButton getEffectButton() {
        return mViewBinding.effectButton;
    }

    @Override
    public Dialer getEffectDialer() {
        // The first call creates one Dialer with this view's context, and later calls return that
        // same instance.
        if (mEffectDialer == null) {
            mEffectDialer = new Dialer(getContext());
        }
        return mEffectDialer;
    }

    @Override
    public ImageView getFaceGuideView() {
        return mViewBinding.faceGuideView;
    }

    @Override
    public TextView getGuideText() {
        return mViewBinding.guideText;
    }

    @Override
    public Guideline getGuideline(boolean verticalMode) {
        // A true value gives the top guideline and a false value gives the bottom guideline.
        return verticalMode ? mViewBinding.topGuideLine : mViewBinding.bottomGuideLine;
    }

    @Override
    public NightCaptureCountDownTimer getNightCountDownTimer() {
        return mViewBinding.nightCountDownTimer;
    }

    @Override
    public TextView getNightGuideText() {
        return mViewBinding.nightGuideText;
    }

    @Override
    public PhotoNightSceneDetectMaxButton getNightMaxIconButton() {
        return mViewBinding.nightMaxIconButton;
    }

    @Override
    public SceneDetectButton getNightModeButton() {
        return mViewBinding.nightModeButton;
    }

    @Override
    public NightShutter getNightShutter() {
        return mViewBinding.nightShutter;
    }

    @Override
    public ImageView getSelectBackground() {
        return mViewBinding.selectBackground;
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public void initialize() {
        // The same string serves as both the content description and the tooltip.
        final String bokehEffects = getResources().getString(R.string.portrait_effect_button_tts);

        getEffectButton().setContentDescription(bokehEffects);
        getEffectButton().semSetHoverPopupType(0);
        getEffectButton().setTooltipText(bokehEffects);

        updateEffectTitleBackground();

        // Whether a screen reader is on is checked only here, so one turned on after initialize
        // gets no listener.
        if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
            getGuideText().setOnTouchListener(new PortraitViewTouchListener());
        }

        // Base setup runs last, after the effect button and the title background are configured.
        super.initialize();
    }

    @Override
    public boolean isBokehEffectSupported() {
        // Support follows the dual-bokeh effect feature flag alone.
        return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT);
    }

    @Override
    public void updateDialerVisibility() {
        // Relies on mPresenter having been set before this is called.
        mPresenter.updateDialerVisibility();
    }
}
