/*
 * Builds and drives the portrait-video shooting screen: it inflates a data-bound layout, hands the
 * presenter the effect button, dialer, bokeh list and guide widgets, and moves the guide text and
 * recording-time indicator as recording starts and stops and as the orientation changes.
 * inflateView must run before any getter, since the getters read the binding it creates.
 * initialize then creates the zoom and natural-blur presenters before the base class initializes.
 * Starting and stopping recording both go through startGuideTranslationAnimation, which stores the
 * recording flag that refreshGuidePosition and showGuideText read later. On tablets, layout work
 * is posted to the UI queue; on phones it runs at once.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.popup.ComposeMath;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonConsumer;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.StartedAnimatorPredicate;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

import app.databinding.PortraitVideoBinding;

import java.util.Optional;

public class PortraitVideoView extends PortraitBaseView<PortraitVideoContract.Presenter>
        implements PortraitVideoContract.View,
        AbstractRecordingModeContract.View<PortraitVideoContract.Presenter> {
    /**
     * Read once per instance, while the field initializers run. It is the extra shift added to the
     * guide text while the recording-time indicator is shown.
     */
    private final float PORTRAIT_GUIDE_RECORDING_TOP_MARGIN = getResources().getDimension(R.dimen.portrait_guide_recording_top_margin);
    /**
     * Milliseconds the guide text stays visible during recording before mHideGuideTextRunnable
     * hides it.
     */
    private static final int DELAY_TIME_TO_HIDE_GUIDE_TEXT_WHILE_RECORDING = 3500;
    /**
     * Kept as a single instance so that showGuideText can remove the pending hide it posted
     * earlier. A fresh lambda on each call would never match in removeCallbacks.
     */
    private final Runnable mHideGuideTextRunnable = () -> hideGuideText();

    /**
     * The one guide-text animator shared by the start/stop translation, refreshGuidePosition and
     * cancelAnimation. It is replaced each time a new translation is needed.
     */
    private ValueAnimator mGuideAnimator;
    /**
     * Written only by startGuideTranslationAnimation: true from startRecordingTime and false from
     * updateStopRecordingLayout. It is set even when a tablet in portrait returns early without
     * animating.
     */
    private boolean mIsRecording;
    private Dialer mEffectDialer;

    /**
     * Null until initView runs, so every binding-backed getter depends on inflateView having been
     * called first.
     */
    private PortraitVideoBinding mViewBinding;

    public PortraitVideoView(Context context) {
        super(context);
    }

    @Override
    public void inflateView() {
        initView();
    }

    @Override
    public boolean isBokehEffectSupported() {
        return true;
    }

    @Override
    public boolean isBokehEffectListSupported() {
        return (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT));
    }

    @Override
    public SaLogEventId getBokehEffectCloseSaLogEventId() {
        return SaLogEventId.VIDEO_BOKEH_EFFECT_CLOSE;
    }

    @Override
    public Guideline getGuideline(boolean isTop) {
        return isTop ? mViewBinding.topGuideline : mViewBinding.bottomGuideline;
    }

    @Override
    public ConstraintLayout getMainConstraintLayout() {
        return mViewBinding.rootLayout;
    }

    @Override
    public FloatingContainerWidget getDialerWrapper() {
        return mViewBinding.dialerWrapper;
    }

    @Override
    public Dialer getEffectDialer() {
        // Created on first request and reused afterwards, so every caller shares one Dialer.
        if (mEffectDialer == null) {
            mEffectDialer = new Dialer(getContext());
        }
        return mEffectDialer;
    }

    @Override
    public ImageButton getEffectButton() {
        return mViewBinding.effectButton;
    }

    @Override
    public FrameLayout getBokehEffectListFrame() {
        return mViewBinding.bokehEffectListFrame;
    }

    /**
     * This layout has no night-capture widgets, so this getter and the other night getters return
     * null; callers must handle null.
     */
    @Override
    public NightCaptureCountDownTimer getNightCountDownTimer() {
        return null;
    }

    @Override
    public NightShutter getNightShutter() {
        return null;
    }

    @Override
    public SceneDetectButton getNightModeButton() {
        return null;
    }

    @Override
    public PhotoNightSceneDetectMaxButton getNightMaxIconButton() {
        return null;
    }

    @Override
    public ImageView getFaceGuideView() {
        //no-op
        return null;
    }

    @Override
    public ImageView getSelectBackground() {
        return mViewBinding.selectBackground;
    }

    @Override
    public BokehEffectList getBokehEffectList() {
        return mViewBinding.bokehEffectList;
    }

    @Override
    public TextView getBokehEffectTitle() {
        return mViewBinding.bokehEffectTitle;
    }

    @Override
    public TextView getGuideText() {
        return mViewBinding.guideText;
    }

    @Override
    public TextView getNightGuideText() {
        return null;
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes a child of this view, and the
        // binding exposes its widgets.
        mViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.shooting_mode_portrait_video, this, true);

        // Each guideline's position comes from a device layout fraction in ConfigHolder rather
        // than from the XML.
        mViewBinding.quickSettingIndicatorGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);

        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // Posted, so the constraint changes run after initView returns, once the layout is
            // attached, and they use the mOrientation at that moment.
            post(this::applyTabletConstraintSet);
        }
    }

    @Override
    public void initialize() {
        // One string serves as both content description and tooltip, so the spoken and hover texts
        // stay identical.
        String effectButtonDescription = getResources().getString(R.string.portrait_video_effect_button_tts);
        getEffectButton().setContentDescription(effectButtonDescription);
        getEffectButton().semSetHoverPopupType(0);
        getEffectButton().setTooltipText(effectButtonDescription);
        // The natural-blur presenter must exist before the view's initialize is called. Without
        // the feature, the view is removed from layout entirely.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_BOKEH_NATURAL_BLUR)) {
            mPresenter.createQuadaTroPresenter(mViewBinding.quadaTroView);
            mViewBinding.quadaTroView.initialize();
        } else {
            mViewBinding.quadaTroView.setVisibility(View.GONE);
        }
        mPresenter.createZoomRockerPresenter(mViewBinding.zoomRocker);
        mViewBinding.zoomRocker.initialize();
        // Called last, after both presenters exist, so base initialization can rely on them.
        super.initialize();
    }

    private void notifyPresenterBokehListHidden() {
        mPresenter.onBokehListHide();
    }

    @Override
    public void updateDialerVisibility() {
        mPresenter.updateDialerVisibility();
    }

    /**
     * Tablets, and phones at orientation 0 or 180, move the guide text along Y. A phone in landscape
     * moves it along X, because the text is rotated there.
     */
    private void applyGuideTranslation(ValueAnimator animation) {
        float translation = (float) animation.getAnimatedValue();
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) || mOrientation == 0 || mOrientation == 180) {
            getGuideText().setTranslationY(translation);
        } else {
            getGuideText().setTranslationX(translation);
        }
    }

    private void startGuideTranslationWhileRecording() {
        startGuideTranslationAnimation(true);
    }

    /**
     * Writes the fraction unchanged, so 0.07 places the guideline at 7% from the start.
     */
    static void setGuidelinePercentValue(float outValue, Guideline guideline) {
        guideline.setGuidelinePercent(outValue);
    }

    /**
     * Mirrors the fraction: 0.07 becomes 0.93, measuring the same gap from the opposite edge.
     */
    static void setInverseGuidelinePercentValue(float outValue, Guideline guideline) {
        guideline.setGuidelinePercent(1.0f - outValue);
    }

    private void startGuideTranslationAfterStop() {
        startGuideTranslationAnimation(false);
    }

    /**
     * Chooses the axis by device and orientation. A tablet in portrait only records the flag. A
     * phone in landscape animates X. A tablet in landscape and a phone in portrait animate Y,
     * which matches the axis applyGuideTranslation writes to.
     */
    private void startGuideTranslationAnimation(boolean isRecording) {
        mIsRecording = isRecording;
        boolean isSupportTablet = ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET);
        if (isSupportTablet && (mOrientation == 0 || mOrientation == 180)) {
            return;
        }

        if (!isSupportTablet && mOrientation != 0 && mOrientation != 180) {
            float targetPositionX;
            float fromPositionX = getGuideText().getTranslationX();
            if (mOrientation == -90) {
                // At -90 the text sits near the left edge. While recording, the indicator margin
                // is added; for example, with margin 20, offset 0 and recording margin 30, the
                // target X is 50, or 20 when stopped.
                targetPositionX = PORTRAIT_GUIDE_TOP_MARGIN
                        - getGuideTextViewLandscapeOffset()
                        + (isRecording ? PORTRAIT_GUIDE_RECORDING_TOP_MARGIN * ((mOrientation == 90) ? -1f : 1f) : 0);
            } else {
                // At any other landscape orientation the text is placed from the right edge: width
                // minus margin minus the guide's default height. The recording shift is then
                // applied.
                targetPositionX = getWidth() - PORTRAIT_GUIDE_TOP_MARGIN - PORTRAIT_GUIDE_DEFAULT_HEIGHT
                        - getGuideTextViewLandscapeOffset()
                        + (isRecording ? PORTRAIT_GUIDE_RECORDING_TOP_MARGIN * ((mOrientation == 90) ? -1f : 1f) : 0);
            }
            // Equal positions within float tolerance skip the animation, so repeated calls at the
            // same target leave the current translation alone.
            if (!Util.floatEquals(fromPositionX, targetPositionX)) {
                // Only a guide animator that has already started is passed to
                // CenterButtonConsumer, and this happens before the field is replaced.
                Optional.ofNullable(mGuideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
                mGuideAnimator = ValueAnimator.ofFloat(fromPositionX, targetPositionX);
                ComposeMath.setLinearInterpolator(mGuideAnimator);
                mGuideAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_show_alpha));
                mGuideAnimator.addUpdateListener(this::applyGuideTranslation);
                mGuideAnimator.start();
            }
        } else {
            float fromPositionY = getGuideText().getTranslationY();
            float targetPositionY = getGuideTextViewPortraitTranslationYOffset(isRecording);

            if (!Util.floatEquals(fromPositionY, targetPositionY)) {
                // The previous animator is handled the same way as in the X branch before a new Y
                // animator replaces it.
                Optional.ofNullable(mGuideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
                mGuideAnimator = ValueAnimator.ofFloat(fromPositionY, targetPositionY);
                ComposeMath.setLinearInterpolator(mGuideAnimator);
                mGuideAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_show_alpha));
                mGuideAnimator.addUpdateListener(this::applyGuideTranslation);
                mGuideAnimator.start();
            }
        }
    }

    private float getGuideTextViewLandscapeTranslationXOffset() {
        // Only a non-zero orientation with the indicator visible adds a shift: plus the recording
        // margin at -90, minus it otherwise.
        if (mOrientation != 0 && mViewBinding.recordingTimeIndicator.getVisibility() == View.VISIBLE) {
            return (mOrientation == -90) ? PORTRAIT_GUIDE_RECORDING_TOP_MARGIN
                    : -PORTRAIT_GUIDE_RECORDING_TOP_MARGIN;
        }
        return 0;
    }

    private float getGuideTextViewPortraitTranslationYOffset(boolean isRecording) {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // On a tablet the recording target is the margin plus half the indicator height, and
            // the target is 0 when not recording.
            return isRecording ? PORTRAIT_GUIDE_TOP_MARGIN + mViewBinding.recordingTimeIndicator.getHeight() / 2.0f : 0;
        }
        // On a phone the base is the top guideline plus the margin. Recording adds another margin
        // and the full indicator height; for example, top 200, margin 20 and height 40 give 280
        // when recording and 220 otherwise.
        return getGuideline(true).getTop()
                + PORTRAIT_GUIDE_TOP_MARGIN
                + ((isRecording) ? PORTRAIT_GUIDE_TOP_MARGIN + mViewBinding.recordingTimeIndicator.getHeight() : 0);
    }

    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        // The rotation equals the orientation in degrees. Orientation 0 clears the translations,
        // so the indicator returns to its constrained place.
        mViewBinding.recordingTimeIndicator.setRotation(orientation);
        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0f);
            mViewBinding.recordingTimeIndicator.setTranslationY(0f);
        } else {
            mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(orientation));
            // Centers the indicator vertically between the top and shutter-area guidelines; for
            // example, top 100, shutter 900 and height 40 give Y 480.
            mViewBinding.recordingTimeIndicator.setY((mViewBinding.topGuideline.getY() + mViewBinding.shutterAreaGuideline.getY() - mViewBinding.recordingTimeIndicator.getHeight()) / 2f);
        }
    }

    private float getTimeIndicatorLandscapePosX(int nextOrientation) {
        float scaledQSIGuideLineWidth = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin);
        // A view rotated by 90 degrees around its centre is visually offset by half the difference
        // between its width and height; for example, width 120 and height 40 give deltaX 40, which
        // is subtracted from X.
        float deltaX = (mViewBinding.recordingTimeIndicator.getWidth() - mViewBinding.recordingTimeIndicator.getHeight()) / 2.0f;
        if (nextOrientation == -90) {
            return scaledQSIGuideLineWidth / 2.0f - deltaX;
        } else {
            // Mirror of the -90 case, measured from the right edge of the root layout, so the
            // rotated indicator ends half a margin inside that edge.
            return mViewBinding.rootLayout.getWidth() - mViewBinding.recordingTimeIndicator.getHeight() - deltaX - (scaledQSIGuideLineWidth / 2.0f);
        }
    }

    private void applyTabletConstraintSet() {
        applyTabletKeyScreenConstraint();
        applyTabletRecordingTimeIndicatorConstraint();
    }

    private void applyTabletKeyScreenConstraint() {
        LayoutUtil.setHorizontalTabletGuidelines(mViewBinding.rootLayout, mOrientation);
    }

    private void applyTabletRecordingTimeIndicatorConstraint() {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout constraintLayout = getMainConstraintLayout();
        // Cloning copies the live constraints, so only the indicator's connections change when the
        // set is applied back.
        constraintSet.clone(constraintLayout);

        int recordingTimeIndicatorId = mViewBinding.recordingTimeIndicator.getId();

        // The old end, bottom and top links are cleared before the new ones are connected. Linking
        // start and end to the parent centres the indicator horizontally at the top, and rotation
        // and X shift are reset.
        constraintSet.clear(recordingTimeIndicatorId, ConstraintSet.END);
        constraintSet.clear(recordingTimeIndicatorId, ConstraintSet.BOTTOM);
        constraintSet.clear(recordingTimeIndicatorId, ConstraintSet.TOP);
        constraintSet.connect(recordingTimeIndicatorId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(recordingTimeIndicatorId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(recordingTimeIndicatorId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.setMargin(recordingTimeIndicatorId, ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.recording_time_top_margin));
        constraintSet.setRotation(recordingTimeIndicatorId, 0);
        constraintSet.setTranslationX(recordingTimeIndicatorId, 0);

        constraintSet.applyTo(getMainConstraintLayout());
    }

    @Override
    public void refreshGuidePosition() {
        // The current animator is handled first, as in startGuideTranslationAnimation, before
        // positions are set directly below.
        Optional.ofNullable(mGuideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) || mOrientation == 0) {
            if (mIsRecording) {
                if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    // measure(0, 0) uses UNSPECIFIED specs, so the measured width is the text's
                    // natural width, independent of this layout.
                    getGuideText().measure(0, 0);
                    float guideWidth = getGuideText().getMeasuredWidth();
                    // Centres the text horizontally; for example, a width of 1080 and a text of
                    // 400 give 340.
                    float translationX = (getWidth() - guideWidth) / 2.0f;

                    getGuideText().setTranslationX(translationX);
                    getGuideText().setTranslationY(getGuideTextViewPortraitTranslationYOffset(true));
                    getGuideText().setRotation(mOrientation);
                }
            } else {
                super.refreshGuidePosition();
            }
        } else {
            // Every phone orientation other than 0 comes here, including 180.
            getGuideText().measure(0, 0);

            float guideWidth = getGuideText().getMeasuredWidth();
            float keyScreenTop = mViewBinding.shutterAreaGuideline.getTop();
            // The text is rotated here, so its measured width lies along Y. It is centred between
            // the top guideline and the shutter-area guideline, then shifted by the landscape
            // offset.
            float translationY = (keyScreenTop + getGuideline(true).getTop() - guideWidth)
                    / 2.0f
                    + getGuideTextViewLandscapeOffset();

            float translationX = getGuideTextViewLandscapeTranslationXOffset() - getGuideTextViewLandscapeOffset();
            if (mOrientation == -90) {
                translationX += PORTRAIT_GUIDE_TOP_MARGIN;
            } else {
                translationX += (getWidth() - PORTRAIT_GUIDE_TOP_MARGIN - PORTRAIT_GUIDE_DEFAULT_HEIGHT);
            }
            getGuideText().setTranslationX(translationX);
            getGuideText().setTranslationY(translationY);
            getGuideText().setRotation(mOrientation);
        }
    }

    @Override
    public void updateStartRecordingLayout() {
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();

        // With multiple effects supported, the effect button stays enabled and the bokeh views
        // stay open during recording.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)) {
            return;
        }

        getEffectButton().setEnabled(false);
        hideBokehEffectViews(false);
    }

    @Override
    public void updatePauseRecordingLayout(int limitPositionY, boolean force) {
        // The paused background colour depends on whether the indicator's on-screen Y lies below
        // limitPositionY.
        int recordingTimeScreenPositionY = Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation, getHeight());
        mViewBinding.recordingTimeIndicator.updateBackgroundColor(recordingTimeScreenPositionY > limitPositionY ? R.color.recording_time_paused_background_color_for_full_ratio
                : R.color.recording_time_paused_background_color, force);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void updateStopRecordingLayout(boolean force) {
        mViewBinding.recordingTimeIndicator.hide(force);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // Tablets post the move back so it runs after the indicator's hide has been applied;
            // phones animate at once.
            post(this::startGuideTranslationAfterStop);
        } else {
            startGuideTranslationAnimation(false);
        }

        getEffectButton().setEnabled(true);

        // Only a visible bokeh list is hidden, so stopping with the list closed does not notify
        // the presenter again.
        if (mViewBinding.bokehEffectList.getVisibility() == VISIBLE) {
            hideBokehEffectViews(force);
        }
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }

    @Override
    public void startRecordingTime() {
        // Phones place the rotated indicator before it is shown, so it appears in position.
        // Tablets rely on the constraint set instead.
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateRecordingTimeIndicatorOrientation(mOrientation);
        }
        mViewBinding.recordingTimeIndicator.show(1.0f);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            post(this::startGuideTranslationWhileRecording);
        } else {
            startGuideTranslationAnimation(true);
        }
    }

    @Override
    public void updateRecordingTime(long timeMillis) {
        mViewBinding.recordingTimeIndicator.updateRecordingTime(timeMillis);
    }

    @Override
    public void updateOrientation() {
        super.updateOrientation();
        mViewBinding.zoomRocker.onOrientationChanged(mOrientation);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            int backPadding = getResources().getDimensionPixelSize(R.dimen.key_screen_bottom_area_right_margin);
            final int keyScreenWidth = getResources().getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
            // The gap is the back padding plus half the key-screen width, expressed as a fraction
            // of screen width. For example, padding 40, width 200 and screen 2000 give 0.07 in
            // reverse landscape and 0.93 otherwise.
            int gap = backPadding + keyScreenWidth / 2;
            float finalPos = (float) gap / Util.getScreenPixels(getContext()).getWidth();

            if (Util.isLandscapeReverse(mOrientation)) {
                Optional.of(mViewBinding.centerButtonGuideline)
                        .ifPresent(guideline -> setGuidelinePercentValue(finalPos, guideline));
            } else {
                Optional.of(mViewBinding.centerButtonGuideline)
                        .ifPresent(guideline -> setInverseGuidelinePercentValue(finalPos, guideline));
            }
            // Posted so the tablet guidelines are reapplied with the orientation that was just
            // updated, after this call returns.
            post(this::applyTabletKeyScreenConstraint);
        }
    }

    @Override
    public void cancelAnimation() {
        super.cancelAnimation();
        mViewBinding.recordingTimeIndicator.stopAnimations();
        // The guide animator is handled after the indicator's animations are stopped, so no
        // translation from this view is left running.
        Optional.ofNullable(mGuideAnimator).filter(new StartedAnimatorPredicate()).ifPresent(new CenterButtonConsumer(11));
    }

    public ConstraintLayout getMainLayout() {
        return mViewBinding.rootLayout;
    }

    @Override
    public void showGuideText() {
        // Removing any pending hide first makes each call restart the 3.5-second timer instead of
        // stacking hides.
        removeCallbacks(mHideGuideTextRunnable);

        getGuideText().setVisibility(VISIBLE);
        // Outside recording the text stays visible until something else hides it.
        if (mIsRecording) {
            postDelayed(mHideGuideTextRunnable, DELAY_TIME_TO_HIDE_GUIDE_TEXT_WHILE_RECORDING);
        }
    }

    @Override
    public void hideBokehEffectViews(boolean force) {
        super.hideBokehEffectViews(force);

        // A forced hide delays the presenter callback by the slider-hide duration. A normal hide
        // notifies the presenter at once.
        if (force) {
            postDelayed(this::notifyPresenterBokehListHidden,
                    getResources().getInteger(R.integer.animation_duration_slider_hide));
        } else {
            mPresenter.onBokehListHide();
        }
    }

    @Override
    public void updateEffectButtonResource(int index, boolean isReady) {
        mViewBinding.effectButton.setBackground(AppCompatResources.getDrawable(getContext(), BokehUtil.getVideoBokehEffectButtonResource(index, isReady)));

        // The state description announces whether the effect is ready; it is set with the
        // background so both reflect the same isReady.
        int stateDescriptionId = isReady ? R.string.protrait_bokeh_ready_tts : R.string.protrait_bokeh_not_ready_tts;
        String stateDescription = getResources().getString(stateDescriptionId);
        getEffectButton().setStateDescription(stateDescription);
    }

    @Override
    public void onUserInteraction() {
        mPresenter.onUserInteractionRequested();
    }
}
