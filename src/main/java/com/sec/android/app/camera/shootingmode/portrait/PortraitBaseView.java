/*
 * Portrait camera screen view shared by subclasses: it lays out and animates the bokeh effect
 * button, effect list, strength dialer, face and pet guide circle, guide text and night-capture
 * widgets, and forwards user input to mPresenter. Subclasses supply every widget through the
 * abstract getters, and initialize() wires all listeners before calling super.initialize(). A
 * single touch listener decides whether a preview touch closes the dialer, is ignored during list
 * animation, or goes to mGestureDetector, whose swipes become onPreviewSwipeEvent calls;
 * mIsPreviewSwiped carries a swipe from the gesture callback to the following up event.
 * Orientation and preview-rect changes reposition the guide text, face guide and night guide, and
 * on tablets rebuild ConstraintSet rules. Three AnimatorSet fields hold the face guide's
 * analyzing, face-detected and pet-detected animations, so later calls can test and cancel
 * whichever is running.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;

import app.camera.ui.ViewCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.feature2.CameraFeature;

import camera.interfaces.menu.ItemCommand;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.BokehUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

abstract class PortraitBaseView<P extends PortraitBaseContract.Presenter> extends AbstractShootingModeView<P> implements PortraitBaseContract.View<P>, TouchAeAfRestrictedAreaDelegate {
    /**
     * Looping pulse started by startFindingFaceAnimation; it repeats indefinitely, so it stops
     * only through cancelAnimator.
     */
    private AnimatorSet mAnalyzingAnimatorSet;
    /**
     * Face-detected squeeze, colour change and fade, built by startDetectFaceAnimation; its end
     * listener hides the guide view and restores its scale, alpha and stroke.
     */
    private AnimatorSet mDetectFaceAnimatorSet;
    /**
     * Pet-detected squeeze and colour change, built by startDetectPetAnimation; its listeners
     * restore only the scale, so the stroke stays yellow afterwards.
     */
    private AnimatorSet mDetectPetAnimatorSet;
    /**
     * Set by updateNightGuidePosition and reread there on each orientation change; when true,
     * getNightGuidePositionX shifts the landscape night guide by the interval dot layer height
     * plus its side margin.
     */
    private boolean mIsInterval;
    /**
     * Stored by setEstimatedCaptureDurationTime; updateOrientation collapses the night max button
     * only while this is true.
     */
    private boolean mIsNightMaxModeSupported;
    /**
     * Read from resources when the view is constructed; getGuideTextViewLandscapeOffset subtracts
     * it from the text's measured width to find how far a rotated guide text's visual edge moves.
     */
    final float PORTRAIT_GUIDE_DEFAULT_HEIGHT = getResources().getDimension(AppResources.dimen.portrait_guide_default_height);
    /**
     * Distance of the guide text from the top guideline in portrait, or from the screen side in
     * landscape, in refreshGuidePosition.
     */
    final float PORTRAIT_GUIDE_TOP_MARGIN = getResources().getDimension(AppResources.dimen.portrait_guide_top_margin);
    /**
     * The white stroke is the resting guide colour and the yellow one the detected colour; the
     * face and pet animations blend from white to yellow with an ArgbEvaluator.
     */
    private final int CIRCLE_YELLOW_COLOR = getResources().getColor(AppResources.color.bokeh_guide_circle_yellow_color, null);
    private final int CIRCLE_WHITE_COLOR = getResources().getColor(AppResources.color.bokeh_guide_circle_color, null);
    /**
     * updateGuideText picks the yellow text colour when its flag is true and the white one
     * otherwise, for both the guide text and the effect title.
     */
    private final int TEXT_YELLOW_COLOR = getResources().getColor(AppResources.color.bokeh_guide_font_yellow_color, null);
    private final int TEXT_WHITE_COLOR = getResources().getColor(AppResources.color.bokeh_guide_font_color, null);
    /**
     * Starts as an empty rect, so until setPreviewRect runs, the square-ratio checks in
     * getNightGuidePositionY and updateFaceGuide see width 0 and fall back to the default layout.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * True from the moment a scroll passes the threshold until the next up event, so one gesture
     * reports at most one swipe and its up event is consumed instead of closing the bokeh views.
     */
    private boolean mIsPreviewSwiped = false;
    /**
     * When true, applyEffectSliderConstraint adds the zoom group height to the slider's side
     * margin.
     */
    private boolean mIsAngleChangeSupported = false;
    /**
     * Only onScroll does any work; the other callbacks return false or nothing, so the detector
     * reports a consumed event only from onScroll.
     */
    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // Returning false here lets the view's touch listener fall through to its own down/up
            // handling.
            if (!PortraitBaseView.this.isBokehEffectListSupported()) {
                return false;
            }
            // The event is still consumed (true) but no swipe is reported when the list is hidden,
            // a swipe already fired in this gesture, either event is missing, or more than one
            // finger is down.
            if (PortraitBaseView.this.getBokehEffectList().getVisibility() != View.VISIBLE || PortraitBaseView.this.mIsPreviewSwiped || motionEvent == null || motionEvent2 == null || motionEvent2.getPointerCount() > 1) {
                return true;
            }
            // Looked up on every scroll callback; both axis distances are measured from the
            // gesture's first down event, not from the previous move.
            float dimension = PortraitBaseView.this.getResources().getDimension(AppResources.dimen.scroll_threshold_distance);
            float x = motionEvent2.getX() - motionEvent.getX();
            float y = motionEvent2.getY() - motionEvent.getY();
            // A horizontal swipe needs |dx| above |dy| and above the threshold: with a 50px
            // threshold, dx = -80 and dy = 20 qualifies, while dx = -40 does not.
            if (Math.abs(x) > Math.abs(y) && Math.abs(x) > dimension) {
                // On tablets a horizontal swipe closes the bokeh views instead of switching
                // effects.
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    PortraitBaseView.this.hideBokehEffectViews(true);
                } else {
                    // A leftward swipe (negative dx) passes true and a rightward one false; dx
                    // cannot be 0 here because it must exceed the threshold.
                    PortraitBaseView.this.mPresenter.onPreviewSwipeEvent(x > 0.0f ? false : true);
                }
                PortraitBaseView.this.mIsPreviewSwiped = true;
            } else if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && Math.abs(y) > Math.abs(x) && Math.abs(y) > dimension) {
                PortraitBaseView.this.mPresenter.onPreviewSwipeEvent(y > 0.0f ? false : true);
                PortraitBaseView.this.mIsPreviewSwiped = true;
            }
            // Scrolls below the threshold are still consumed, so the touch listener returns true
            // and waits for more movement.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
    });

    public PortraitBaseView(Context context) {
        super(context);
    }

    /**
     * ConstraintSet sides are numbered 3 top, 4 bottom, 6 start and 7 end. The list frame is
     * pinned to one horizontal parent edge with an orientation-dependent margin and is vertically
     * centred on the shutter area guideline.
     */
    private void applyBokehEffectListConstraint(ConstraintSet constraintSet) {
        int dimensionPixelSize;
        int id = getBokehEffectListFrame().getId();
        if (Util.isLandscape(this.mOrientation)) {
            dimensionPixelSize = getResources().getDimensionPixelSize(AppResources.dimen.bokeh_beauty_list_menu_left_margin_land);
        } else {
            dimensionPixelSize = getResources().getDimensionPixelSize(AppResources.dimen.bokeh_beauty_list_menu_left_margin);
        }
        // In reverse landscape the frame hangs from the end edge; the start anchor and its margin
        // are cleared first so the old anchor does not stretch or offset it. Other orientations
        // mirror this.
        if (Util.isLandscapeReverse(this.mOrientation)) {
            constraintSet.clear(id, 6);
            constraintSet.setMargin(id, 6, 0);
            constraintSet.connect(id, 7, getMainConstraintLayout().getId(), 7, dimensionPixelSize);
        } else {
            constraintSet.clear(id, 7);
            constraintSet.setMargin(id, 7, 0);
            constraintSet.connect(id, 6, getMainConstraintLayout().getId(), 6, dimensionPixelSize);
        }
        // Tying both top and bottom to the same guideline centres the frame vertically on that
        // line.
        constraintSet.connect(id, 4, R.id.shutter_area_center_guideline, 4);
        constraintSet.connect(id, 3, R.id.shutter_area_center_guideline, 3);
    }

    /**
     * Places the effect button beside one parent edge: the tablet side margin, reduced on small
     * tablets in landscape, e.g. 48 - 12 = 36px, and a bottom margin chosen by the delta-tablet
     * flag.
     */
    private void applyEffectButtonConstraint(ConstraintSet constraintSet) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(AppResources.dimen.portrait_effect_button_side_margin_tablet);
        if (ConfigHolder.isEnabled(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape(this.mOrientation)) {
            dimensionPixelSize -= getContext().getResources().getDimensionPixelSize(AppResources.dimen.preview_motivation_up_for_small_tablet);
        }
        // Same start/end swap as the list frame, so in reverse landscape the button sits at the
        // opposite edge.
        if (Util.isLandscapeReverse(this.mOrientation)) {
            constraintSet.clear(getEffectButton().getId(), 6);
            constraintSet.connect(getEffectButton().getId(), 7, getMainConstraintLayout().getId(), 7);
            constraintSet.setMargin(getEffectButton().getId(), 7, dimensionPixelSize);
        } else {
            constraintSet.clear(getEffectButton().getId(), 7);
            constraintSet.connect(getEffectButton().getId(), 6, getMainConstraintLayout().getId(), 6);
            constraintSet.setMargin(getEffectButton().getId(), 6, dimensionPixelSize);
        }
        // Only the bottom margin is changed here; the button's bottom anchor comes from the cloned
        // layout.
        constraintSet.setMargin(getEffectButton().getId(), 4, getResources().getDimensionPixelSize(ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET) ? AppResources.dimen.portrait_effect_button_bottom_margin_delta : AppResources.dimen.portrait_effect_button_bottom_margin));
    }

    /**
     * Places the dialer wrapper. With the single-effect flag off it sits at a parent edge
     * (connection target 0 is the parent); with the flag on it sits beside the list frame's far
     * side. In both cases it is centred on the shutter area guideline.
     */
    private void applyEffectSliderConstraint(ConstraintSet constraintSet) {
        int id = getDialerWrapper().getId();
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            // Extra side offset: zoom group height when angle change is supported, plus the
            // small-tablet offset in landscape. For example 40 + 10 plus a base margin of 20 gives
            // a 70px margin.
            int i = 0;
            if (this.mIsAngleChangeSupported) {
                i = 0 + getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_height);
            }
            if (ConfigHolder.isEnabled(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape(this.mOrientation)) {
                i += getContext().getResources().getDimensionPixelSize(AppResources.dimen.preview_motivation_up_for_small_tablet);
            }
            if (Util.isLandscapeReverse(this.mOrientation)) {
                constraintSet.clear(id, 6);
                constraintSet.connect(id, 7, 0, 7);
                constraintSet.setMargin(id, 7, i + getResources().getDimensionPixelSize(AppResources.dimen.portrait_bokeh_effect_slider_blur_only_left_margin));
            } else {
                constraintSet.clear(id, 7);
                constraintSet.connect(id, 6, 0, 6);
                constraintSet.setMargin(id, 6, i + getResources().getDimensionPixelSize(AppResources.dimen.portrait_bokeh_effect_slider_blur_only_left_margin));
            }
        } else if (Util.isLandscapeReverse(this.mOrientation)) {
            constraintSet.clear(id, 6);
            constraintSet.connect(id, 7, getBokehEffectListFrame().getId(), 6);
            constraintSet.setMargin(id, 7, getResources().getDimensionPixelSize(AppResources.dimen.portrait_effect_slider_left_margin));
        } else {
            constraintSet.clear(id, 7);
            constraintSet.connect(id, 6, getBokehEffectListFrame().getId(), 7);
            constraintSet.setMargin(id, 6, getResources().getDimensionPixelSize(AppResources.dimen.portrait_effect_slider_left_margin));
        }
        constraintSet.connect(id, 4, R.id.shutter_area_center_guideline, 4);
        constraintSet.connect(id, 3, R.id.shutter_area_center_guideline, 3);
        // The dialer's centre view size is reset from the dimension resources on every constraint
        // pass.
        getDialerWrapper().setCenterViewSize((int) getResources().getDimension(AppResources.dimen.dialer_width), (int) getResources().getDimension(AppResources.dimen.dialer_height));
    }

    /**
     * Hangs the effect title under the list frame; its bottom anchor is cleared so only the top
     * connection positions it.
     */
    private void applyEffectTitleConstraint(ConstraintSet constraintSet) {
        constraintSet.clear(getBokehEffectTitle().getId(), 4);
        constraintSet.setMargin(getBokehEffectTitle().getId(), 4, 0);
        constraintSet.connect(getBokehEffectTitle().getId(), 3, getBokehEffectListFrame().getId(), 4, getResources().getDimensionPixelSize(R.dimen.filter_list_text_view_top_margin));
    }

    /**
     * Does nothing when getMainConstraintLayout returns null, as it does in this class, so a
     * subclass must override that getter for tablet layout changes to apply.
     */
    private void applyTabletConstraint() {
        ConstraintLayout mainConstraintLayout = getMainConstraintLayout();
        if (mainConstraintLayout != null) {
            // Runs before clone, so any change it makes to the layout is part of the cloned set
            // instead of being undone by applyTo.
            LayoutUtil.setShutterAreaCenterGuideline(getContext(), mainConstraintLayout);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mainConstraintLayout);
            applyEffectButtonConstraint(constraintSet);
            applyBokehEffectListConstraint(constraintSet);
            applyEffectSliderConstraint(constraintSet);
            applyEffectTitleConstraint(constraintSet);
            // All four rule sets reach the layout in one applyTo call, after every clear and
            // connect has been recorded.
            constraintSet.applyTo(mainConstraintLayout);
        }
    }

    /**
     * Sets that were never created or never started are left untouched. cancel fires the set's
     * cancel and end callbacks, which reset the guide view, before the listeners are removed.
     */
    private void cancelAnimator(AnimatorSet animatorSet) {
        if (isRunningAnimator(animatorSet)) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    private void cancelNightAnimation() {
        // Both steps check for a null shutter, so subclasses without night widgets can call this
        // safely.
        Optional.ofNullable(getNightShutter()).ifPresent(nightShutter -> hideCountDownTimer());
        Optional.ofNullable(getNightShutter()).ifPresent(NightShutter::cancelShutterAnimation);
    }

    /**
     * X for the rotated night guide text. A view rotated ±90° about its centre shows its left edge
     * (w - h) / 2 further in: for a 300x60 text that is 120px. So at -90 with a 40px margin, X =
     * 40 - 120 = -80 and the visible edge lands at 40px.
     */
    private float getNightGuidePositionX() {
        float width = (getNightGuideText().getWidth() - getNightGuideText().getHeight()) / 2.0f;
        float dimension = getResources().getDimension(AppResources.dimen.super_night_guide_land_bottom_margin);
        float f = 0.0f;
        // While interval capture is active, the guide is pushed clear of the interval progress
        // dots by their layer height plus side margin.
        if (this.mIsInterval) {
            f = getResources().getDimension(AppResources.dimen.timer_interval_progress_dot_layer_height) + getResources().getDimension(AppResources.dimen.timer_interval_progress_dot_side_margin);
        }
        int i = this.mOrientation;
        // At 90° the text is measured from the right edge, and the interval shift subtracts. At
        // -90° it is measured from the left, and the shift adds. Any other angle uses the bare
        // margin with no interval shift.
        if (i != -90) {
            return i != 90 ? dimension - width : (getWidth() - getNightGuideText().getWidth()) - dimension + width - f;
        }
        return dimension - width + f;
    }

    /**
     * Y places the text's centre midway between the top guideline and either the bottom guideline
     * or, for a square preview, the preview's bottom. For guidelines at 100 and 1900 and a 60px
     * text: (2000 - 60) / 2 = 970, centre at 1000.
     */
    private float getNightGuidePositionY() {
        float top;
        Rect rect = this.mPreviewRect;
        // A missing, zero-width or non-square preview rect falls back to the bottom guideline.
        if (rect == null || rect.width() == 0 || this.mPreviewRect.width() != this.mPreviewRect.height()) {
            top = getGuideline(false).getY() + getGuideline(true).getY();
        } else {
            top = this.mPreviewRect.bottom + getGuideline(true).getY();
        }
        return (top - getNightGuideText().getHeight()) / 2.0f;
    }

    /**
     * Resets the countdown before hiding it, so the next showCountDownTimer starts from a fresh
     * state.
     */
    private void hideCountDownTimer() {
        getNightCountDownTimer().resetTimer();
        getNightCountDownTimer().setVisibility(View.INVISIBLE);
    }

    /**
     * Fades out over the short duration and only then makes the button INVISIBLE, so it stays
     * VISIBLE, and its click handler stays active, during the fade.
     */
    private void hideEffectButton() {
        getEffectButton().animate().alpha(0.0f).setDuration(getResources().getInteger(R.integer.animation_duration_short)).withEndAction(() -> getEffectButton().setVisibility(View.INVISIBLE));
    }

    /**
     * Registered as both the fill-moon and fast-fill-moon end listener. The shutter is hidden and
     * the presenter told the animation ended before the shutter's attributes are reset.
     */
    private void hideNightShutter() {
        getNightShutter().setVisibility(View.INVISIBLE);
        hideCountDownTimer();
        this.mPresenter.onNightShutterAnimationEnd();
        getNightShutter().resetShutterAttribute();
    }

    private void initializeBokehEffectButton() {
        // Clicks arriving while the button is not VISIBLE are ignored.
        getEffectButton().setOnClickListener(view -> {
            if (getEffectButton().getVisibility() != View.VISIBLE) {
                return;
            }
            // The effect list opens only when both the list and effects are supported.
            // Accessibility focus is requested in a posted runnable, after the list has been
            // shown.
            if (isBokehEffectListSupported() && isBokehEffectSupported()) {
                getBokehEffectList().showList();
                post(getBokehEffectList()::semRequestAccessibilityFocus);
                getBokehEffectTitle().setVisibility(View.VISIBLE);
                startAlphaAnimation(getSelectBackground(), true, getResources().getInteger(R.integer.animation_offset_bokeh_list_select_bg_show));
            }
            // In every case the button fades out and the dialer animates in; without effect
            // support, accessibility focus goes to the dialer instead of the list.
            hideEffectButton();
            getDialerWrapper().showAnimated(true);
            if (!isBokehEffectSupported()) {
                getEffectDialer().requestAccessibilityFocusOnDialer();
            }
            this.mPresenter.onEffectButtonClick();
        });
    }

    /**
     * Skipped entirely when the list is unsupported, so the list listeners, including the hide-end
     * callback that calls onBokehListHide, exist only when it is supported.
     */
    private void initializeBokehEffectList() {
        if (!isBokehEffectListSupported()) {
            return;
        }
        getBokehEffectList().initialize();
        getBokehEffectList().setListEventListener(new BokehEffectList.ListEventListener() {
            @Override
            public void onBokehEffectItemSelected(int i) {
                // The presenter can refuse a selection; only an accepted index moves the list
                // highlight and updates the title.
                if (PortraitBaseView.this.mPresenter.onBokehItemSelected(i)) {
                    PortraitBaseView.this.getBokehEffectList().selectEffect(i, false);
                    PortraitBaseView.this.getBokehEffectTitle().setText(PortraitBaseView.this.getBokehEffectList().getCurrentEffectString());
                }
            }

            @Override
            public void onBokehListHideAnimationEnd() {
                PortraitBaseView.this.mPresenter.onBokehListHide();
            }

            @Override
            public void onListScrolled(boolean z) {
                // Scrolling the list is reported to the presenter the same way as a preview swipe.
                PortraitBaseView.this.mPresenter.onPreviewSwipeEvent(z);
            }
        });
        getBokehEffectList().addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // When the presenter returns true, the RecyclerView takes the touch stream away
                // from its item views.
                return PortraitBaseView.this.mPresenter.onListTouchEventIntercepted();
            }
        });
    }

    private void initializeNightView() {
        // The mode button's boolean click state is forwarded unchanged to the presenter.
        Optional.ofNullable(getNightModeButton()).ifPresent(sceneDetectButton -> sceneDetectButton.setClickListener(z -> this.mPresenter.onNightModeButtonClick(z)));
        PhotoNightSceneDetectMaxButton nightMaxIconButton = getNightMaxIconButton();
        if (nightMaxIconButton != null) {
            // The max button reports its expansion through onHide and the picked item through
            // setMode; its collapse (onShow) needs nothing here.
            nightMaxIconButton.setClickListener(new ViewCallback() {
                @Override
                public void onHide() {
                    PortraitBaseView.this.mPresenter.onPhotoNightMaxIconExpanded();
                }

                @Override
                public void setMode(int i) {
                    PortraitBaseView.this.mPresenter.onPhotoNightMaxIconButtonClicked(i);
                }

                @Override
                public void onShow() {
                }
            });
        }
        // Both moon fill animations end in hideNightShutter. The shutter becomes a stop button
        // only when the capture-stop feature is enabled.
        Optional.ofNullable(getNightShutter()).ifPresent(nightShutter -> {
            nightShutter.setFillMoonAnimationListener(this::hideNightShutter);
            nightShutter.setFastFillMoonAnimationListener(this::hideNightShutter);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
                nightShutter.setOnClickListener(view -> this.mPresenter.onNightCaptureStopButtonClick());
            }
        });
    }

    /**
     * Sets up the bokeh strength dialer and its close button. With 11 steps the labels are "0" to
     * "10". Nothing is wired when the dialer or its wrapper is missing.
     */
    private void initializeSlider() {
        int integer = getResources().getInteger(R.integer.bokeh_effect_level_num_of_step);
        Dialer effectDialer = getEffectDialer();
        final FloatingContainerWidget dialerWrapper = getDialerWrapper();
        if (effectDialer == null || dialerWrapper == null) {
            return;
        }
        DialerPropertiesBuilder builder = DialerPropertiesBuilder.create();
        builder.totalStep = getResources().getInteger(R.integer.bokeh_effect_level_num_of_step);
        builder.tickDistance = getResources().getDimensionPixelSize(AppResources.dimen.portrait_dialer_bokeh_effect_tick_distance);
        builder.labels = IntStream.range(0, integer).mapToObj(String::valueOf).collect(Collectors.toList());
        DialerProperties properties = new DialerProperties(builder);
        effectDialer.initialize(Integer.valueOf(AppResources.string.portrait_effect_strength), properties);
        // Each level change shows the wrapper's buttons, informs the presenter, sets the TTS
        // description as "level,title" (e.g. "5,<title>") and announces the bare level.
        effectDialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int i) {
                dialerWrapper.updateButtonVisibility(true);
                PortraitBaseView.this.mPresenter.onBokehEffectLevelChanged(i);
                String str = i + "," + effectDialer.getTitleText();
                effectDialer.setContentDescriptionForTts(str);
                PortraitBaseView.this.announceForAccessibility(Integer.toString(i));
            }

            @Override
            public void onScrollEvent(ScrollState scrollState) {
                PortraitBaseView.this.mPresenter.onScrollEvent(scrollState);
            }

            @Override
            public void onScrollTickReached(int i) {
                PortraitBaseView.this.mPresenter.onBokehEffectScrollTickReached();
            }
        });
        // The dialer must be attached as the wrapper's centre view before the close button actions
        // are set.
        dialerWrapper.setCenterView(effectDialer);
        // Tablets put an always-shown close button on the left with the quick-close icons; phones
        // use the right button. Both close the effect views without hiding the effect button and
        // log a close-by-button event.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            dialerWrapper.setLeftButtonAction(() -> {
                hideBokehEffectViews(true, false);
                SaLogUtil.sendSaLog(getBokehEffectCloseSaLogEventId(), SaLogDetail.BOKEH_EFFECT_CLOSED_BY_BUTTON);
            });
            dialerWrapper.setShowLeftButtonCondition(() -> Boolean.TRUE);
            dialerWrapper.setIcons(AppResources.drawable.quick_close_light, AppResources.drawable.quick_close_dark);
            return;
        }
        dialerWrapper.setRightButtonAction(() -> {
            hideBokehEffectViews(true, false);
            SaLogUtil.sendSaLog(getBokehEffectCloseSaLogEventId(), SaLogDetail.BOKEH_EFFECT_CLOSED_BY_BUTTON);
        });
        dialerWrapper.setShowRightButtonCondition(() -> Boolean.TRUE);
    }

    /**
     * True only when effects are supported, the list is not animating and the dialer wrapper is
     * VISIBLE; the touch listener uses this to decide whether a tap closes the effect views.
     */
    private boolean isBokehEffectVisible() {
        if (!isBokehEffectSupported() || getBokehEffectList().hasRunningAnimation() || !isBokehEffectDialerVisible()) {
            return false;
        }
        return true;
    }

    /**
     * The expanded field is read directly, and only after null and visibility checks.
     */
    private boolean isNightMaxIconButtonVisibleAndExtended() {
        return getNightMaxIconButton() != null && getNightMaxIconButton().getVisibility() == View.VISIBLE && getNightMaxIconButton().expanded;
    }

    /**
     * Max-only mode applies when there is no normal duration but there is a max one: (0, 5) is
     * true, while (3, 5) and (0, 0) are false.
     */
    private boolean isNightMaxOnlyRequired(int normalDuration, int maxDuration) {
        return normalDuration == 0 && maxDuration != 0;
    }

    private boolean isRunningAnimator(AnimatorSet animatorSet) {
        return animatorSet != null && animatorSet.isStarted();
    }

    /**
     * The guide view's background must be a GradientDrawable, since it is cast. Only the stroke
     * colour changes; the width comes from the list selection stroke dimension each call.
     */
    private void setFaceGuideBackgroundColor(int color) {
        Optional.ofNullable(getFaceGuideView()).ifPresent(imageView -> ((GradientDrawable) imageView.getBackground()).setStroke((int) getResources().getDimension(AppResources.dimen.bokeh_effect_list_select_stroke_width), color));
    }

    /**
     * Returns an unstarted animator that scales the guide view uniformly with the CustomPath(0.3,
     * 0, 0.3, 1) interpolator. Callers add it to an AnimatorSet, and each frame reads the guide
     * view afresh.
     */
    private ValueAnimator setScaleAnimator(float from, float to, int duration) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(from, to);
        ofFloat.setInterpolator(new CustomPath(0.3f, 0.0f, 0.3f, 1.0f));
        ofFloat.setDuration(duration);
        ofFloat.addUpdateListener(valueAnimator -> {
            getFaceGuideView().setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
            getFaceGuideView().setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
        });
        return ofFloat;
    }

    /**
     * The old animation's listener is detached before clearing it, so a pending fade-out cannot
     * hide the view after a new fade-in. If the view is already in the requested state, nothing
     * starts. The startOffset applies only to the fade-in.
     */
    private void startAlphaAnimation(final View view, boolean show, int startOffset) {
        Optional.ofNullable(view.getAnimation()).ifPresent(animation -> animation.setAnimationListener(null));
        view.clearAnimation();
        if ((view.getVisibility() == View.VISIBLE) == show) {
            return;
        }
        if (show) {
            // Making the view VISIBLE first lets the fade-in draw from its first frame.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtil.getAlphaOnAnimation(getResources().getInteger(R.integer.animation_duration_short), startOffset, new LinearInterpolator()));
            return;
        }
        view.startAnimation(AnimationUtil.getAlphaOffAnimation(getResources().getInteger(R.integer.animation_duration_short), new LinearInterpolator()));
        // The listener is attached after start, to the fade-out just begun, so the view turns
        // INVISIBLE only once that fade completes.
        view.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * From scale s: shrink to 0.98s and back (one reverse repeat), shrink again while the stroke
     * turns from white to yellow, then grow from 0.98s to 1.078s while fading out after a delay.
     * With s = 1: 1→0.98→1, 1→0.98, 0.98→1.078.
     */
    private void startDetectFaceAnimation() {
        if (getFaceGuideView() == null) {
            return;
        }
        float scaleX = getFaceGuideView().getScaleX();
        float f = scaleX * 0.98f;
        ValueAnimator scaleAnimator = setScaleAnimator(scaleX, f, getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_detect));
        // Repeat mode 2 is reverse, so the single repeat plays the shrink backwards and returns to
        // s.
        scaleAnimator.setRepeatCount(1);
        scaleAnimator.setRepeatMode(2);
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), this.CIRCLE_WHITE_COLOR, this.CIRCLE_YELLOW_COLOR);
        ofObject.setDuration(getResources().getInteger(R.integer.animation_duration_portrait_face_detect));
        ofObject.setInterpolator(new LinearInterpolator());
        ofObject.addUpdateListener(valueAnimator -> setFaceGuideBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue()));
        ValueAnimator scaleAnimator2 = setScaleAnimator(scaleX, f, getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_detect));
        // Read before the set starts, so this is the same starting scale; the final phase always
        // begins at 0.98 of it.
        float scaleX2 = getFaceGuideView().getScaleX() * 0.98f;
        ValueAnimator scaleAnimator3 = setScaleAnimator(scaleX2, 1.1f * scaleX2, getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_detect_hide));
        scaleAnimator3.setStartDelay(getResources().getInteger(R.integer.animation_duration_portrait_scale_start_delay));
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_guide_alpha));
        ofFloat.setStartDelay(getResources().getInteger(R.integer.animation_duration_portrait_scale_start_delay));
        ofFloat.addUpdateListener(valueAnimator -> getFaceGuideView().setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue()));
        AnimatorSet animatorSet = new AnimatorSet();
        this.mDetectFaceAnimatorSet = animatorSet;
        // before() chains the three phases; with() runs the colour change alongside the second
        // shrink and the fade alongside the final grow.
        animatorSet.play(scaleAnimator).before(scaleAnimator2);
        this.mDetectFaceAnimatorSet.play(scaleAnimator2).with(ofObject).before(scaleAnimator3);
        this.mDetectFaceAnimatorSet.play(scaleAnimator3).with(ofFloat);
        this.mDetectFaceAnimatorSet.start();
        // Both paths hide the view and restore scale and alpha to 1, which showFaceGuide expects.
        // Only a normal end resets the stroke to white, so after a cancel the colour is left as it
        // was.
        this.mDetectFaceAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                PortraitBaseView.this.getFaceGuideView().setVisibility(View.INVISIBLE);
                PortraitBaseView.this.getFaceGuideView().setScaleX(1.0f);
                PortraitBaseView.this.getFaceGuideView().setScaleY(1.0f);
                PortraitBaseView.this.getFaceGuideView().setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                PortraitBaseView.this.getFaceGuideView().setVisibility(View.INVISIBLE);
                PortraitBaseView.this.getFaceGuideView().setScaleX(1.0f);
                PortraitBaseView.this.getFaceGuideView().setScaleY(1.0f);
                PortraitBaseView.this.getFaceGuideView().setAlpha(1.0f);
                setFaceGuideBackgroundColor(PortraitBaseView.this.CIRCLE_WHITE_COLOR);
            }
        });
    }

    /**
     * Shrinks to 95% while the stroke turns from white to yellow, then scales to exactly 1.0
     * rather than back to the starting scale.
     */
    private void startDetectPetAnimation() {
        if (getFaceGuideView() == null) {
            return;
        }
        float scaleX = getFaceGuideView().getScaleX();
        ValueAnimator scaleAnimator = setScaleAnimator(scaleX, scaleX * 0.95f, getContext().getResources().getInteger(R.integer.animation_duration_portrait_pet_detect));
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), this.CIRCLE_WHITE_COLOR, this.CIRCLE_YELLOW_COLOR);
        ofObject.setDuration(getResources().getInteger(R.integer.animation_duration_portrait_pet_detect));
        ofObject.setInterpolator(new LinearInterpolator());
        ofObject.addUpdateListener(valueAnimator -> setFaceGuideBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue()));
        ValueAnimator scaleAnimator2 = setScaleAnimator(getFaceGuideView().getScaleX() * 0.95f, 1.0f, getContext().getResources().getInteger(R.integer.animation_duration_portrait_pet_detect));
        AnimatorSet animatorSet = new AnimatorSet();
        this.mDetectPetAnimatorSet = animatorSet;
        animatorSet.play(scaleAnimator).with(ofObject).before(scaleAnimator2);
        this.mDetectPetAnimatorSet.play(scaleAnimator2);
        this.mDetectPetAnimatorSet.start();
        // Only scale is restored; the view stays visible and the stroke stays yellow until another
        // animation or setFaceGuideBackgroundColor changes it.
        this.mDetectPetAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                PortraitBaseView.this.getFaceGuideView().setScaleX(1.0f);
                PortraitBaseView.this.getFaceGuideView().setScaleY(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PortraitBaseView.this.getFaceGuideView().setScaleX(1.0f);
                PortraitBaseView.this.getFaceGuideView().setScaleY(1.0f);
            }
        });
    }

    /**
     * Starts the analyzing look: stroke reset to white, scale 1.05→1 while fading in, then after a
     * delay an endless 1↔0.95 pulse (repeat -1 is infinite, mode 2 is reverse).
     */
    private void startFindingFaceAnimation() {
        if (getFaceGuideView() == null) {
            return;
        }
        setFaceGuideBackgroundColor(this.CIRCLE_WHITE_COLOR);
        ValueAnimator scaleAnimator = setScaleAnimator(1.05f, 1.0f, getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_guide_scale));
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_guide_alpha));
        ofFloat.addUpdateListener(valueAnimator -> getFaceGuideView().setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue()));
        final ValueAnimator scaleAnimator2 = setScaleAnimator(1.0f, 0.95f, getContext().getResources().getInteger(R.integer.animation_duration_portrait_face_guide_scale_up_down));
        scaleAnimator2.setStartDelay(getContext().getResources().getInteger(R.integer.animation_duration_portrait_scale_start_delay));
        // Because this pulse never ends, the set keeps isStarted true, which showFaceGuide relies
        // on to leave a running pulse alone.
        scaleAnimator2.setRepeatCount(-1);
        scaleAnimator2.setRepeatMode(2);
        AnimatorSet animatorSet = new AnimatorSet();
        this.mAnalyzingAnimatorSet = animatorSet;
        animatorSet.play(scaleAnimator).with(ofFloat);
        this.mAnalyzingAnimatorSet.play(scaleAnimator2).after(scaleAnimator);
        this.mAnalyzingAnimatorSet.start();
        this.mAnalyzingAnimatorSet.addListener(new AnimatorListenerAdapter() {
            // Cancel and end both restore full alpha in case the fade-in was interrupted.
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                PortraitBaseView.this.getFaceGuideView().setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PortraitBaseView.this.getFaceGuideView().setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
                PortraitBaseView.this.mAnalyzingAnimatorSet.play(scaleAnimator2);
            }
        });
    }

    /**
     * Tablet-only. A square preview in portrait angles (0 or 180) uses the square-ratio top
     * margin; landscape, non-square or unknown previews use the default margin.
     */
    private void updateFaceGuide() {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && getFaceGuideView() != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) getFaceGuideView().getLayoutParams();
            if (this.mPreviewRect.width() != 0 && this.mPreviewRect.width() == this.mPreviewRect.height()) {
                int i = this.mOrientation;
                if (i == 0 || i == 180) {
                    marginLayoutParams.topMargin = (int) getResources().getDimension(AppResources.dimen.portrait_face_guide_margin_top_square_ratio);
                } else {
                    marginLayoutParams.topMargin = (int) getResources().getDimension(AppResources.dimen.portrait_face_guide_margin_top);
                }
            } else {
                marginLayoutParams.topMargin = (int) getResources().getDimension(AppResources.dimen.portrait_face_guide_margin_top);
            }
            getFaceGuideView().setLayoutParams(marginLayoutParams);
            // A visible guide re-lays out in a posted call, after the new params are set.
            if (getFaceGuideView().getVisibility() == View.VISIBLE) {
                post(() -> getFaceGuideView().requestLayout());
            }
        }
    }

    /**
     * Picks a guide view's background. In portrait, a view whose on-screen Y is above the preview
     * top (e.g. Y 200 with preview top 300) sits outside the preview and gets that background.
     * Otherwise reduce-transparency picks high contrast, else the normal toast.
     */
    private void updateGuideBackground(View view, int previewTop) {
        int viewAbsolutePositionY = Util.getViewAbsolutePositionY(view, this.mOrientation, getHeight());
        if (this.mOrientation == 0 && previewTop > viewAbsolutePositionY) {
            view.setBackgroundResource(AppResources.drawable.popup_layer_toast_outside_preview_background);
        } else if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            view.setBackgroundResource(AppResources.drawable.popup_layer_toast_high_contrast_background);
        } else {
            view.setBackgroundResource(AppResources.drawable.popup_layer_toast_background);
        }
    }

    private void updateSelectBackground(boolean z) {
        if (z) {
            getSelectBackground().setImageResource(AppResources.drawable.bokeh_effect_ready_background);
        } else {
            getSelectBackground().setImageResource(AppResources.drawable.bokeh_effect_select_background);
        }
    }

    @Override
    public void cancelAnimation() {
        cancelNightAnimation();
    }

    @Override
    public void closeNightSceneDetectMaxButtonMenu() {
        Optional.ofNullable(getNightMaxIconButton()).ifPresent(PhotoNightSceneDetectMaxButton::collapse);
    }

    /**
     * A requested early end while the slow fill is running cancels it and plays the fast fill,
     * whose end listener hides the shutter. Any other case plays the moon fade.
     */
    @Override
    public void endNightShutterAnimation(boolean z) {
        AnimatorSet animatorSet;
        if (z && (animatorSet = getNightShutter().fillMoonSet) != null && animatorSet.isRunning()) {
            getNightShutter().cancelShutterAnimation();
            getNightShutter().startFastFillMoonAnimation();
            return;
        }
        getNightShutter().startMoonFadeAnimation();
    }

    @Override
    public int getCaptureRemainTime() {
        return getNightCountDownTimer().getCaptureRemainTime();
    }

    /**
     * measure(0, 0) asks for the text's natural size. Half of (width - default height) is how far
     * a rotated text's visible edge shifts: a 500px text with a 60px default height gives 220.
     */
    public float getGuideTextViewLandscapeOffset() {
        getGuideText().measure(0, 0);
        return (getGuideText().getMeasuredWidth() - this.PORTRAIT_GUIDE_DEFAULT_HEIGHT) / 2.0f;
    }

    /**
     * Returning null here turns applyTabletConstraint into a no-op unless a subclass overrides it.
     */
    public ConstraintLayout getMainConstraintLayout() {
        return null;
    }

    /**
     * On tablets, the visible effect button's screen rectangle is returned as the left restricted
     * area; otherwise an empty Rect.
     */
    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && getEffectButton().getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            getEffectButton().getGlobalVisibleRect(rect);
            return rect;
        }
        return new Rect();
    }

    @Override
    public void hideBokehEffectViews(boolean z) {
        hideBokehEffectViews(z, true);
    }

    /**
     * Cancels any of the three running face guide animations; their cancel callbacks reset scale
     * and alpha before the view is hidden.
     */
    @Override
    public void hideFaceGuide() {
        Optional.ofNullable(getFaceGuideView()).ifPresent(imageView -> {
            if (isRunningAnimator(this.mAnalyzingAnimatorSet)) {
                cancelAnimator(this.mAnalyzingAnimatorSet);
            }
            if (isRunningAnimator(this.mDetectFaceAnimatorSet)) {
                cancelAnimator(this.mDetectFaceAnimatorSet);
            }
            if (isRunningAnimator(this.mDetectPetAnimatorSet)) {
                cancelAnimator(this.mDetectPetAnimatorSet);
            }
            imageView.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void hideGuideText() {
        getGuideText().setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing unless both night buttons exist. Running animations are cancelled and the max
     * menu collapsed first, then only the buttons currently VISIBLE are hidden or dismissed.
     */
    @Override
    public void hideNightModeButton(boolean z, int i) {
        if (getNightModeButton() != null && getNightMaxIconButton() != null) {
            getNightModeButton().cancelAnimations();
            getNightMaxIconButton().collapse();
            if (getNightModeButton().getVisibility() == View.VISIBLE) {
                getNightModeButton().hideButton(z);
            }
            if (getNightMaxIconButton().getVisibility() == View.VISIBLE) {
                getNightMaxIconButton().dismiss(i, z);
            }
        }
    }

    @Override
    public void initialize() {
        // Branch order matters: effect-less dialer dismissal first, then list animation, then the
        // case where neither a night menu nor effect views are open, which passes the touch on.
        // Only after these do the guideline check, gesture detector and tap-to-close run.
        setOnTouchListener((view, motionEvent) -> {
            // Without effect support, any touch while the dialer shows closes it and restores the
            // effect button; returning false leaves the touch free for other handling.
            if (getDialerWrapper().getVisibility() == View.VISIBLE && !isBokehEffectSupported()) {
                getDialerWrapper().hideWithAnimation(true);
                updateDialerVisibility();
                showEffectButton();
                return false;
            } else if (getBokehEffectList().hasRunningAnimation()) {
                // Action 1 is ACTION_UP; on tablets it clears a swipe flag left over from a swipe
                // that started the list animation.
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && motionEvent.getAction() == 1 && this.mIsPreviewSwiped) {
                    this.mIsPreviewSwiped = false;
                }
                return false;
            } else if (!isNightMaxIconButtonVisibleAndExtended() && !isBokehEffectVisible()) {
                return false;
            } else {
                // Touches below the bottom guideline are not handled here
                if (motionEvent.getY() > getGuideline(false).getTop()) {
                    return false;
                }
                if (this.mGestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                // Action 0 (down) falls through to return true, which keeps the rest of the
                // gesture coming to this listener. Other actions that the detector did not consume
                // return false.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action != 1) {
                        return false;
                    }
                    // The up event that ends a swipe is consumed without closing anything.
                    if (this.mIsPreviewSwiped) {
                        this.mIsPreviewSwiped = false;
                        return true;
                    }
                    // A plain tap collapses an expanded night menu and closes visible effect
                    // views, logging a close-by-preview-touch event.
                    if (isNightMaxIconButtonVisibleAndExtended()) {
                        this.mPresenter.onCollapseNightButtonRequested();
                    }
                    if (isBokehEffectVisible()) {
                        hideBokehEffectViews(true);
                        SaLogUtil.sendSaLog(getBokehEffectCloseSaLogEventId(), SaLogDetail.BOKEH_EFFECT_CLOSED_BY_PREVIEW_TOUCH);
                    }
                }
                return true;
            }
        });
        // Listeners are wired before super.initialize runs.
        initializeBokehEffectList();
        initializeBokehEffectButton();
        initializeSlider();
        initializeNightView();
        super.initialize();
    }

    @Override
    public boolean isBokehEffectDialerVisible() {
        return getDialerWrapper().getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isBokehEffectListAnimationRunning() {
        return getBokehEffectList().hasRunningAnimation();
    }

    @Override
    public boolean isBokehEffectListScrolling() {
        return getBokehEffectList().isScrolling();
    }

    /**
     * Returns true here; when false, the list is never initialized and onScroll ignores swipes.
     */
    public boolean isBokehEffectListSupported() {
        return true;
    }

    @Override
    public boolean isBokehEffectListVisible() {
        return getBokehEffectList().getVisibility() == View.VISIBLE;
    }

    public boolean isInBlackArea(View view, int i) {
        return LayoutUtil.isInTabletBlackArea(view, i);
    }

    @Override
    public boolean isNightButtonVisible() {
        return getNightModeButton().getVisibility() == View.VISIBLE;
    }

    /**
     * Tablets anchor the guide text to the parent top with a fixed margin and no rotation. On
     * phones the text is translated and rotated to the orientation, centred between the guidelines
     * in landscape.
     */
    public void refreshGuidePosition() {
        float f;
        float guidelineTop;
        float f2;
        float f3;
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getGuideText().getLayoutParams();
            // topToTop 0 is the parent; translationY is cleared so an earlier phone-style offset
            // cannot stack on the margin.
            layoutParams.topToTop = 0;
            getGuideText().setTranslationY(0.0f);
            layoutParams.topMargin = (int) getResources().getDimension(ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET) ? AppResources.dimen.portrait_guide_top_margin_delta : AppResources.dimen.portrait_guide_top_margin);
            getGuideText().setLayoutParams(layoutParams);
            return;
        }
        getGuideText().measure(0, 0);
        float measuredWidth = getGuideText().getMeasuredWidth();
        float f4 = 0.0f;
        int i = this.mOrientation;
        if (i == 0) {
            // Portrait: below the top guideline by the guide margin, horizontally centred as (view
            // width - text width) / 2.
            f4 = this.PORTRAIT_GUIDE_TOP_MARGIN + getGuideline(true).getTop();
            f2 = (getWidth() - measuredWidth) / 2.0f;
        } else {
            // Any non-zero angle other than -90 (e.g. 90) puts the text at the right edge; -90
            // puts it at the left edge.
            if (i != -90) {
                float top = getGuideline(true).getTop();
                // Centres the rotated text, whose visible height is its measured width, between
                // the guidelines. With guidelines at 200 and 1800, a 500x60 text and offset 220:
                // 200 + (1600 - 500) / 2 + 220 = 970, so its centre sits at 1000.
                f = top + (((getGuideline(false).getTop() - getGuideline(true).getTop()) - measuredWidth) / 2.0f) + getGuideTextViewLandscapeOffset();
                guidelineTop = (getWidth() - this.PORTRAIT_GUIDE_TOP_MARGIN) - getGuideText().getMeasuredHeight();
                f3 = getGuideTextViewLandscapeOffset();
            } else {
                float top2 = getGuideline(true).getTop();
                f = top2 + (((getGuideline(false).getTop() - getGuideline(true).getTop()) - measuredWidth) / 2.0f) + getGuideTextViewLandscapeOffset();
                guidelineTop = this.PORTRAIT_GUIDE_TOP_MARGIN;
                f3 = getGuideTextViewLandscapeOffset();
            }
            f4 = f;
            // Subtracting the offset lands the visible edge at the intended position: for -90 with
            // offset 220, X = margin - 220 and the rotated edge shows at the margin.
            f2 = guidelineTop - f3;
        }
        getGuideText().setTranslationX(f2);
        getGuideText().setTranslationY(f4);
        getGuideText().setRotation(this.mOrientation);
    }

    /**
     * Ignored when no dialer exists. The TTS text is "level,title", matching the format used in
     * onScrollChanged.
     */
    @Override
    public void setBokehEffectDialerLevel(int i, int i2) {
        Dialer effectDialer = getEffectDialer();
        if (effectDialer == null) {
            return;
        }
        String str = i + "," + effectDialer.getTitleText();
        effectDialer.setValue(i);
        effectDialer.setContentDescriptionForTts(str);
    }

    @Override
    public void setBokehListAdapter(ArrayList<ItemCommand> arrayList) {
        getBokehEffectList().setAdapter(arrayList);
    }

    @Override
    public void setCurrentBokehEffect(int i) {
        // Unlike setInitialBokehEffect, this goes through selectEffect with its flag set to true;
        // both refresh the title from the list afterwards.
        getBokehEffectList().selectEffect(i, true);
        getBokehEffectTitle().setText(getBokehEffectList().getCurrentEffectString());
    }

    @Override
    public void setDialerScrollEnabled(boolean z) {
        getEffectDialer().setEnabled(z);
    }

    /**
     * The countdown always receives the normal duration. The max button is updated only when max
     * mode is supported: (0, 8) switches it to max-only mode with 8, while (4, 8) sets both texts.
     */
    @Override
    public void setEstimatedCaptureDurationTime(int i, int i2, boolean z) {
        getNightCountDownTimer().setEstimatedCaptureDuration(i);
        this.mIsNightMaxModeSupported = z;
        if (!z) {
            return;
        }
        if (isNightMaxOnlyRequired(i, i2)) {
            getNightMaxIconButton().setNightMaxOnlyMode(i2);
        } else {
            getNightMaxIconButton().setTexts(i, i2);
        }
    }

    @Override
    public void setInitialBokehEffect(int i) {
        getBokehEffectList().setInitialEffect(i);
        getBokehEffectTitle().setText(getBokehEffectList().getCurrentEffectString());
    }

    @Override
    public void setNightGuideVisibility(boolean z) {
        // Showing fades the text in from alpha 0 over 200ms; hiding cancels a running fade.
        // Visibility 0 is VISIBLE and 4 is INVISIBLE.
        if (z) {
            getNightGuideText().setAlpha(0.0f);
            getNightGuideText().animate().withLayer().alpha(1.0f).setDuration(200L).start();
        } else {
            getNightGuideText().animate().cancel();
        }
        getNightGuideText().setVisibility(z ? 0 : 4);
    }

    @Override
    public void setNightModeSelected(boolean z) {
        getNightModeButton().setSelected(z);
    }

    /**
     * The given Rect object itself is stored, not a copy.
     */
    @Override
    public void setPreviewRect(Rect rect) {
        this.mPreviewRect = rect;
        // Guide position is recomputed on tablets and in non-portrait angles; phones in portrait
        // only refresh the background here, and updateGuideText repositions them.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) || this.mOrientation != 0) {
            refreshGuidePosition();
        }
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateGuideBackground(getGuideText(), this.mPreviewRect.top);
        }
        Optional.ofNullable(getNightGuideText()).ifPresent(textView -> updateGuideBackground(textView, this.mPreviewRect.top));
        updateFaceGuide();
    }

    @Override
    public void showCountDownTimer(int i, boolean z) {
        getNightCountDownTimer().setVisibility(View.VISIBLE);
        getNightCountDownTimer().startCountDown(i, z);
    }

    @Override
    public void showEffectButton() {
        getEffectButton().setAlpha(0.0f);
        getEffectButton().setVisibility(View.VISIBLE);
        getEffectButton().animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_short));
    }

    /**
     * A visible guide with the analyzing pulse already running is left alone; otherwise any detect
     * animation is cancelled and the pulse restarts. A hidden guide starts the pulse directly.
     */
    @Override
    public void showFaceGuide() {
        Optional.ofNullable(getFaceGuideView()).ifPresent(imageView -> {
            if (imageView.getVisibility() == View.VISIBLE) {
                if (isRunningAnimator(this.mAnalyzingAnimatorSet)) {
                    return;
                }
                if (isRunningAnimator(this.mDetectPetAnimatorSet)) {
                    cancelAnimator(this.mDetectPetAnimatorSet);
                }
                if (isRunningAnimator(this.mDetectFaceAnimatorSet)) {
                    cancelAnimator(this.mDetectFaceAnimatorSet);
                }
            }
            startFindingFaceAnimation();
            imageView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showGuideText() {
        getGuideText().setVisibility(View.VISIBLE);
    }

    /**
     * The selection state is applied only while the button is not yet VISIBLE.
     */
    @Override
    public void showNightModeButton(boolean z, boolean z2, boolean z3) {
        SceneDetectButton nightModeButton = getNightModeButton();
        if (nightModeButton != null && nightModeButton.getVisibility() != View.VISIBLE) {
            nightModeButton.setSceneSelected(z2, z3);
        }
    }

    @Override
    public void showNightShutter() {
        getNightShutter().setVisibility(View.VISIBLE);
    }

    /**
     * Cancels all three guide animations first so their reset callbacks run, then shows the view
     * and starts the pet animation when the flag is true or the face animation otherwise.
     */
    @Override
    public void startFaceDetectGuideAnimation(final boolean z) {
        Optional.ofNullable(getFaceGuideView()).ifPresent(imageView -> {
            if (isRunningAnimator(this.mAnalyzingAnimatorSet)) {
                cancelAnimator(this.mAnalyzingAnimatorSet);
            }
            if (isRunningAnimator(this.mDetectPetAnimatorSet)) {
                cancelAnimator(this.mDetectPetAnimatorSet);
            }
            if (isRunningAnimator(this.mDetectFaceAnimatorSet)) {
                cancelAnimator(this.mDetectFaceAnimatorSet);
            }
            imageView.setVisibility(View.VISIBLE);
            if (z) {
                startDetectPetAnimation();
            } else {
                startDetectFaceAnimation();
            }
        });
    }

    @Override
    public void startNightModeButtonClickAnimation(boolean z) {
        getNightModeButton().playSelectAnimation(z);
    }

    /**
     * Any running shutter animation is cancelled before the new one starts. The flag picks the
     * fill-and-stop variant; otherwise the fill uses the given value and a linear interpolator.
     */
    @Override
    public void startNightShutterAnimation(int i, boolean z) {
        getNightShutter().setVisibility(View.VISIBLE);
        getNightShutter().cancelShutterAnimation();
        if (z) {
            getNightShutter().startFillMoonAndStopAnimation(new LinearInterpolator());
            return;
        }
        getNightShutter().startFillMoonAnimation(i, new LinearInterpolator());
    }

    @Override
    public void startNightShutterScaleAndTranslateAnimation(float f, float f2, long j) {
        getNightShutter().animateTransform(f, f2, j);
    }

    /**
     * Tablet-only and posted, so black-area checks see the views' positions after pending layout.
     * The guide text uses the dark background in a black area, else high contrast under reduce
     * transparency, else the normal toast.
     */
    @Override
    public void updateChildBackground(final int i) {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            post(() -> {
                boolean isInBlackArea = isInBlackArea(getBokehEffectTitle(), i);
                getBokehEffectTitle().setBackgroundResource(isInBlackArea ? AppResources.drawable.bokeh_effect_title_background_dark : AppResources.drawable.bokeh_effect_title_background);
                boolean isInBlackArea2 = isInBlackArea(getGuideText(), i);
                getGuideText().setBackgroundResource(isInBlackArea2 ? AppResources.drawable.bokeh_effect_title_background_dark : SystemSettingsUtil.isReduceTransparencyOn(getContext()) ? AppResources.drawable.popup_layer_toast_high_contrast_background : AppResources.drawable.bokeh_toast_background);
            });
        }
    }

    @Override
    public void updateEffectButtonResource(int i, boolean z) {
        getEffectButton().setBackground(getContext().getDrawable(BokehUtil.getBokehEffectButtonResource(i, z)));
        getEffectButton().setStateDescription(getResources().getString(z ? AppResources.string.protrait_bokeh_ready_tts : AppResources.string.protrait_bokeh_not_ready_tts));
    }

    /**
     * The flag drives the text colours, the select background image and the list state together.
     * Phones reposition because the new text may change the measured width.
     */
    @Override
    public void updateGuideText(String str, boolean z) {
        getGuideText().setText(str);
        getGuideText().setTextColor(z ? this.TEXT_YELLOW_COLOR : this.TEXT_WHITE_COLOR);
        updateSelectBackground(z);
        getBokehEffectList().setBokehEffectState(z);
        getBokehEffectTitle().setTextColor(z ? this.TEXT_YELLOW_COLOR : this.TEXT_WHITE_COLOR);
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            refreshGuidePosition();
        }
    }

    /**
     * Portrait clears any translation, with rotation 0. Other angles place the text absolutely
     * with setX/setY, using the helpers that depend on mIsInterval.
     */
    @Override
    public void updateNightGuidePosition(boolean z) {
        this.mIsInterval = z;
        getNightGuideText().setRotation(this.mOrientation);
        if (this.mOrientation == 0) {
            getNightGuideText().setTranslationX(0.0f);
            getNightGuideText().setTranslationY(0.0f);
            return;
        }
        getNightGuideText().setX(getNightGuidePositionX());
        getNightGuideText().setY(getNightGuidePositionY());
    }

    /**
     * Recomputes every orientation-dependent placement. Tablets rebuild constraints; phones only
     * refresh the guide background. Night widgets rotate, the night guide is re-placed, and the
     * max button collapses (when supported) before its items rotate.
     */
    @Override
    public void updateOrientation() {
        refreshGuidePosition();
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraint();
            getDialerWrapper().setOrientation(this.mOrientation);
            // positionRotated must run after the new constraints are laid out, so it waits for the
            // next global layout. The listener removes itself first so it runs once per
            // orientation change.
            getDialerWrapper().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    PortraitBaseView.this.getDialerWrapper().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PortraitBaseView.this.getDialerWrapper().positionRotated(PortraitBaseView.this.mOrientation, false);
                }
            });
        } else {
            updateGuideBackground(getGuideText(), this.mPreviewRect.top);
        }
        updateFaceGuide();
        Optional.ofNullable(getNightModeButton()).ifPresent(sceneDetectButton -> AnimationUtil.rotationAnimation(sceneDetectButton, this.mOrientation));
        Optional.ofNullable(getNightShutter()).ifPresent(nightShutter -> nightShutter.rotateIcons(this.mOrientation));
        Optional.ofNullable(getNightCountDownTimer()).ifPresent(countDownTimer -> AnimationUtil.rotationAnimation(countDownTimer, this.mOrientation));
        Optional.ofNullable(getNightGuideText()).ifPresent(textView -> updateNightGuidePosition(this.mIsInterval));
        Optional.ofNullable(getNightGuideText()).ifPresent(textView -> updateGuideBackground(textView, this.mPreviewRect.top));
        PhotoNightSceneDetectMaxButton nightMaxIconButton = getNightMaxIconButton();
        if (nightMaxIconButton != null) {
            if (this.mIsNightMaxModeSupported) {
                nightMaxIconButton.collapse();
            }
            // The button's three items (off, auto, max) turn with the screen.
            ConstraintLayout iconContainer = nightMaxIconButton.binding.offButton;
            float rotation = this.mOrientation;
            AnimationUtil.rotationAnimation(iconContainer, rotation);
            AnimationUtil.rotationAnimation(nightMaxIconButton.binding.autoButton, rotation);
            AnimationUtil.rotationAnimation(nightMaxIconButton.binding.maxButton, rotation);
        }
    }

    /**
     * The scene mode button is hidden, and the max button takes over with the given mode.
     */
    @Override
    public void updatePhotoNightMaxButton(boolean z, int i) {
        View nightModeButton = getNightModeButton();
        if (nightModeButton != null) {
            nightModeButton.setVisibility(View.INVISIBLE);
        }
        PhotoNightSceneDetectMaxButton nightMaxIconButton = getNightMaxIconButton();
        if (nightMaxIconButton != null) {
            nightMaxIconButton.setMode(i, z);
        }
    }

    /**
     * Night buttons adapt to the preview's bottom edge and the guide text to its top. The dialer
     * wrapper gets the orientation before the bounds are posted.
     */
    @Override
    public void updateViewBackground(final Rect rect, int i) {
        Optional.ofNullable(getNightModeButton()).ifPresent(sceneDetectButton -> sceneDetectButton.updateBackground(rect.bottom, this.mOrientation));
        Optional.ofNullable(getNightMaxIconButton()).ifPresent(maxButton -> maxButton.updateDarkModeByPosition(rect.bottom, this.mOrientation));
        updateGuideBackground(getGuideText(), rect.top);
        Optional.ofNullable(getDialerWrapper()).ifPresent(floatingContainerWidget -> {
            floatingContainerWidget.setOrientation(this.mOrientation);
            floatingContainerWidget.postBounds(i, rect);
        });
    }

    /**
     * The dialer animates out while the title and select background hide at once. With no effects
     * or an already hidden list, the presenter is told immediately; otherwise the list hides and
     * its hide-end listener tells the presenter.
     */
    @Override
    public void hideBokehEffectViews(boolean z, boolean z2) {
        getDialerWrapper().hideWithAnimation(true);
        getBokehEffectTitle().setVisibility(View.INVISIBLE);
        getSelectBackground().setVisibility(View.INVISIBLE);
        if (!isBokehEffectSupported()) {
            this.mPresenter.onBokehListHide();
        } else if (!isBokehEffectListVisible()) {
            this.mPresenter.onBokehListHide();
        } else {
            getBokehEffectList().hide(z);
        }
        // Close buttons pass false so the effect button keeps its current visibility.
        if (z2) {
            getEffectButton().setVisibility(View.INVISIBLE);
        }
    }

    public abstract SaLogEventId getBokehEffectCloseSaLogEventId();

    public abstract BokehEffectList getBokehEffectList();

    public abstract FrameLayout getBokehEffectListFrame();

    public abstract TextView getBokehEffectTitle();

    public abstract FloatingContainerWidget getDialerWrapper();

    public abstract ImageButton getEffectButton();

    public abstract Dialer getEffectDialer();

    public abstract ImageView getFaceGuideView();

    public abstract TextView getGuideText();

    /**
     * Callers use true as the upper bound and false as the lower one: touches below
     * getGuideline(false) are ignored, and guide text is centred between the two.
     */
    public abstract Guideline getGuideline(boolean z);

    public abstract NightCaptureCountDownTimer getNightCountDownTimer();

    public abstract TextView getNightGuideText();

    public abstract PhotoNightSceneDetectMaxButton getNightMaxIconButton();

    public abstract SceneDetectButton getNightModeButton();

    public abstract NightShutter getNightShutter();

    public abstract ImageView getSelectBackground();

    /**
     * Decides whether the effect button opens the list, and whether a preview touch closes the
     * dialer directly in the touch listener.
     */
    public abstract boolean isBokehEffectSupported();

    /**
     * Called by the touch listener right after it hides the dialer for devices without effect
     * support.
     */
    public abstract void updateDialerVisibility();
}
