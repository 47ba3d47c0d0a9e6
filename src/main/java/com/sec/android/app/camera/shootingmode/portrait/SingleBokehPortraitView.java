/*
 * Hosts the single-bokeh portrait screen, inflating its own data-binding layout and handing
 * widgets to callers through the contract getters. It also exposes the root constraint layout.
 * After base setup it gives the binding's welneLin child to the presenter. On tablets it
 * repositions the top and menu-center guidelines whenever orientation changes. The static helpers
 * set guideline fractions; applyTopGuide is used as a method reference in updateOrientation.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.WelneLinBaseBinding;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.Optional;

/**
 * Single-bokeh portrait view bound to WelneLinBaseBinding. Its getters need inflateView to have run
 * first.
 */
public class SingleBokehPortraitView extends PortraitBaseView<SingleBokehPortraitContract.Presenter> implements SingleBokehPortraitContract.View {
    /**
     * Created by getEffectDialer on first use and reused after that; it is not part of the
     * inflated layout.
     */
    private Dialer mEffectDialer;
    /**
     * Stays null until inflateView runs; every getter that reads it depends on that order.
     */
    private WelneLinBaseBinding mViewBinding;

    public SingleBokehPortraitView(Context context) {
        super(context);
    }

    public static void applyGuidePercent(float percent, Guideline guideline) {
        guideline.setGuidelinePercent(percent);
    }

    /**
     * Mirrors the fraction across the layout, so 0.2 places the guideline at 0.8.
     */
    public static void applyInvertedGuidePercent(float percent, Guideline guideline) {
        guideline.setGuidelinePercent(1.0f - percent);
    }

    /**
     * Reads the landscape top fraction from resources; getFraction with base 1 and pbase 1 returns
     * the raw fraction.
     */
    public static void applyLandscapeTopGuide(SingleBokehPortraitView view, Guideline guideline) {
        guideline.setGuidelinePercent(view.getResources().
                getFraction(R.fraction.top_guide_line_landscape, 1, 1));
    }

    /**
     * Uses the same config fraction that initView applies to the top guideline.
     */
    public static void applyTopGuide(Guideline guideline) {
        guideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // attachToParent is true, so the inflated root becomes a child of this view right away.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_single_bokeh_portrait,
                this, true, defaultComponent);
        mViewBinding.quickSettingIndicatorGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideLine);
        mViewBinding.topGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.shutterAreaGuideLine.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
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
        // The first call creates one Dialer with this view's context, and later calls return the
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
    public ConstraintLayout getMainConstraintLayout() {
        // Returns the binding's root layout.
        return mViewBinding.rootLayout;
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
        String bokehEffects = getResources().getString(R.string.portrait_effect_button_tts);

        getEffectButton().setContentDescription(bokehEffects);
        getEffectButton().semSetHoverPopupType(0);
        getEffectButton().setTooltipText(bokehEffects);

        // Base setup runs before the WelneLin presenter is created, and mPresenter must already be
        // set for the next call.
        super.initialize();

        // The binding's welneLin child is passed as the WelneLinContract.View for the new
        // presenter.
        mPresenter.createWelneLinPresenter(mViewBinding.welneLin);
    }

    @Override
    public boolean isBokehEffectSupported() {
        // Support follows the single-bokeh effect feature flag.
        return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT);
    }

    @Override
    public void updateDialerVisibility() {
        mPresenter.updateDialerVisibility();
    }

    @Override
    public void updateOrientation() {
        // Base orientation handling runs first, and tablets then override the guidelines below.
        super.updateOrientation();

        // Non-tablet devices keep whatever the base class set.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            int degree = Util.getCurrentViewOrientation(getContext());
            // The screen width in pixels is the divisor that turns pixel offsets into a guideline
            // fraction.
            int vfWidth = Util.getScreenPixels(getContext()).getWidth();
            int viewFinderRight;
            if (ConfigHolder.isFeatureEnabled(CameraFeature.IS_DELTA_TABLET)) {
                viewFinderRight = getResources().getDimensionPixelSize(R.dimen.key_screen_bottom_area_right_margin_delta);
            } else {
                viewFinderRight = getResources().getDimensionPixelSize(R.dimen.key_screen_bottom_area_right_margin);
            }
            // Half the center button area gives the distance from the area's edge to its middle.
            int menuSize = getResources().getDimensionPixelSize(R.dimen.base_menu_center_button_area_size) / 2;
            // The float cast keeps the fraction from truncating to 0. For example, a 200 px button
            // area (half is 100), a 60 px margin and a 2000 px width give (100 + 60) / 2000 =
            // 0.08. A zero width yields Infinity or NaN instead of throwing.
            float centerOfLastMenu = (menuSize + viewFinderRight) / (float) vfWidth;

            if (Util.isPortrait(degree)) {
                // Optional.of throws if the guideline is null, so inflateView must have run.
                // Because Optional.of is never empty, ifPresent always runs the consumer.
                Optional.of(mViewBinding.topGuideLine).ifPresent(SingleBokehPortraitView::applyTopGuide);
            } else {
                Optional.of(mViewBinding.topGuideLine).ifPresent(new PortraitBaseViewConsumer(this, 11));
            }

            // Both branches pass the same fraction and differ only in the consumer's second
            // argument: reverse landscape uses one value and every other orientation uses the
            // other.
            if (Util.isLandscapeReverse(degree)) {
                Optional.of(mViewBinding.menuCenterGuideLine).ifPresent(new GuidelineFloatConsumer(centerOfLastMenu, 2));
            } else {
                Optional.of(mViewBinding.menuCenterGuideLine).ifPresent(new GuidelineFloatConsumer(centerOfLastMenu, 3));
            }
        }
    }
}
