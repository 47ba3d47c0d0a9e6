/*
 * Base portrait-mode overlay that subclasses complete by returning the concrete widgets from the
 * abstract getters. This class places those widgets, rotates them by mOrientation, and runs the
 * bokeh effect panel and the night-capture widgets. The dialer listeners and the preview touch
 * handler cast the stored presenter, so setPresenter must run before those events fire. initialize
 * wires the listeners and ends with updateOrientation, which, like setPreviewRect, positions the
 * guide text and picks its background from the preview rectangle. Touches on the preview collapse
 * the night max button or close the effect panel, and the presenter's state listeners also call
 * hideBokehEffectUI. Several helpers skip null night widgets through Optional, while the countdown
 * and shutter methods call them directly.
 */
package app.camera.portrait;

import app.animation.ArrayFactory;
import app.animation.GestureHandler;
import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter;
import com.sec.android.app.camera.widget.dialer.AbstractDialer;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.interpolator.PresetPathInterpolator;
import com.sec.android.app.camera.layer.menu.MenuActionConsumer;
import settings.SaLogEvent;
import app.camera2.BokehSettings;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class BokehGuideView extends AbstractShootingModeView {
    public final int bokehGuideCircleColor;
    public final int bokehGuideCircleYellowColor;
    /**
     * The font colors are chosen by setGuideMessage for the guide text and the effect title:
     * yellow for the ready state, plain otherwise.
     */
    public final int bokehGuideFontColor;
    public final int bokehGuideFontYellowColor;
    public AnimatorSet effectAnimator;
    /** The presenter given to setPresenter, as the overlay's helpers read it. */
    public AbstractShootingModeContract.Presenter presenter;
    /**
     * Fed by onPreviewTouch. A gesture it consumes ends touch handling before the down/up logic
     * runs.
     */
    public final GestureDetector gestureDetector;
    /**
     * Recorded by updateNightCountdown. updateOrientation cancels the max button's animation only
     * when this is true.
     */
    public boolean isNightMaxEnabled;
    /**
     * Read by onPreviewTouch: while it is true, the next ACTION_UP is swallowed and the flag is
     * cleared.
     */
    public boolean isPreviewRectChanged;
    /**
     * Saved by layoutNightGuideText. When true, the landscape X position is shifted by the timer
     * dot layer height plus its side margin.
     */
    public boolean isTimerIntervalVisible;
    public AnimatorSet nightAnimator;
    /**
     * Used by getGuideTextViewLandscapeOffset to correct placement of the rotated guide text.
     */
    public final float portraitGuideDefaultHeight;
    /**
     * Gap in pixels from the upper guideline in portrait, and from the screen edge in landscape.
     */
    public final float portraitGuideTopMargin;
    /**
     * Starts as an empty Rect, so its top can be read before setPreviewRect replaces it.
     */
    public Rect previewRect;
    public AnimatorSet guideAnimator;
    /**
     * 0 is portrait. setPreviewRect compares mOrientation against it.
     */
    public static final int defaultOrientation = 0;

    public abstract BokehEffectList getBokehEffectList();

    public abstract TextView getBokehEffectTitle();

    public abstract SaLogEvent getBokehEffectCloseSaLogEventId();

    public abstract FloatingContainerWidget getDialerWrapper();

    public abstract ImageButton getEffectButton();

    public abstract Dialer getEffectDialer();

    public abstract ImageView getFaceGuideView();

    public abstract TextView getGuideText();

    public abstract NightCaptureCountDownTimer getNightCountDownTimer();

    public abstract Guideline getGuideline(boolean z);

    public abstract TextView getNightGuideText();

    public abstract PhotoNightSceneDetectMaxButton getNightMaxIconButton();

    public abstract SceneDetectButton getNightModeButton();

    public abstract NightShutter getNightShutter();

    public abstract ImageView getSelectBackground();

    /**
     * Gates the effect button listener, the list and button handling in hideBokehEffectUI, and
     * closing the panel by a preview touch.
     */
    public abstract boolean isBokehEnabled();

    /**
     * Subclasses return false to skip effect list setup in initialize.
     */
    public boolean supportsEffectList() {
        return true;
    }

    /**
     * Dimensions and colors are resolved once, so later theme or resource changes are not picked
     * up by this instance.
     */
    public BokehGuideView(Context context) {
        super(context);
        this.portraitGuideDefaultHeight = getResources().getDimension(R.dimen.portrait_guide_default_height);
        this.portraitGuideTopMargin = getResources().getDimension(R.dimen.portrait_guide_top_margin);
        this.bokehGuideCircleYellowColor = getResources().getColor(R.color.bokeh_guide_circle_yellow_color, null);
        this.bokehGuideCircleColor = getResources().getColor(R.color.bokeh_guide_circle_color, null);
        this.bokehGuideFontYellowColor = getResources().getColor(R.color.bokeh_guide_font_yellow_color, null);
        this.bokehGuideFontColor = getResources().getColor(R.color.bokeh_guide_font_color, null);
        this.previewRect = new Rect();
        this.isPreviewRectChanged = false;
        this.gestureDetector = new GestureDetector(getContext(), new GestureHandler(this, 2));
    }

    /**
     * Places the guide text by translation and then rotates it by mOrientation. measure(0, 0) is
     * an unspecified measure, so measuredWidth is the text's natural single-pass width.
     */
    public void layoutGuideText() {
        getGuideText().measure(0, 0);
        TextView guideText = getGuideText();
        Objects.requireNonNull(guideText);
        float measuredWidth = guideText.getMeasuredWidth();
        int i9 = mOrientation;
        float f9 = this.portraitGuideTopMargin;
        float translationY;
        float translationX;
        if (i9 == 0) {
            translationY = getGuideline(true).getTop() + f9;
            // Portrait centers the text horizontally. For example, width 1080 and measured width
            // 400 give translationX 340, and a guideline top of 200 with a margin of 24 gives
            // translationY 224.
            translationX = (getWidth() - measuredWidth) / 2.0f;
        } else if (i9 == -90) {
            // Landscape: the rotated text is placed between the two guidelines.
            float top = getGuideline(true).getTop();
            float centered = androidx.compose.animation.b.centerOffset(getGuideline(false).getTop() - getGuideline(true).getTop(), measuredWidth, 2.0f, top);
            translationY = getGuideTextViewLandscapeOffset() + centered;
            // Rotated about its default center pivot, the text's visible edge moves in by the
            // landscape offset, so it is subtracted. For example, width 400 and default height 60
            // give an offset of 170, and a margin of 24 gives translationX -146, leaving the
            // visible edge 24 px from the left.
            translationX = f9 - getGuideTextViewLandscapeOffset();
        } else {
            float top = getGuideline(true).getTop();
            float centered = androidx.compose.animation.b.centerOffset(getGuideline(false).getTop() - getGuideline(true).getTop(), measuredWidth, 2.0f, top);
            translationY = getGuideTextViewLandscapeOffset() + centered;
            // Any other non-zero orientation mirrors this to the right edge: view width minus
            // margin minus measured height minus the same offset.
            translationX = getWidth() - f9 - getGuideText().getMeasuredHeight() - getGuideTextViewLandscapeOffset();
        }
        getGuideText().setTranslationX(translationX);
        getGuideText().setTranslationY(translationY);
        getGuideText().setRotation(mOrientation);
    }

    @Override
    public void setPresenter(AbstractShootingModeContract.Presenter presenter) {
        super.setPresenter(presenter);
        // Stored here as well, because the dialer scroll listener and the preview touch handler
        // read this field.
        this.presenter = presenter;
    }

    /**
     * The effect button listener is set only when bokeh is enabled, and the dialer is bound only
     * when both dialer and wrapper exist. updateOrientation runs last, after every widget is wired.
     */
    @Override
    public void initialize() {
        // Preview touches go to onPreviewTouch, and its return value decides whether the touch is
        // consumed.
        setOnTouchListener((view, event) -> onPreviewTouch(event));
        if (supportsEffectList()) {
            getBokehEffectList().initialize();
            getBokehEffectList().setListEventListener(new AdvancedRecordingOptionsFragment(this));
            getBokehEffectList().addOnItemTouchListener(new BurstErrorTask(this));
        }
        if (isBokehEnabled()) {
            getEffectButton().setOnClickListener(new CameraCallback(this, 0));
        }
        // The step count used for the labels. The same resource is read again for setTotalStep, so
        // labels and steps match.
        int integer = getResources().getInteger(R.integer.bokeh_effect_level_num_of_step);
        AbstractDialer effectDialer = getEffectDialer();
        FloatingContainerWidget dialerWrapper = getDialerWrapper();
        if (effectDialer != null && dialerWrapper != null) {
            DialerScaleBuilder createDefault = DialerScaleBuilder.createDefault();
            createDefault.setTotalStep(getResources().getInteger(R.integer.bokeh_effect_level_num_of_step));
            createDefault.setTickDistance(getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance));
            // One label per step index, 0 to integer - 1. A resource value of 5, for example,
            // gives labels for 0, 1, 2, 3 and 4.
            createDefault.setLabels(IntStream.range(0, integer).mapToObj(new ArrayFactory(24)).collect(Collectors.toList()));
            effectDialer.bindModelWithoutOffset(R.string.portrait_effect_strength, createDefault.build());
            // Scrolling hides the shutter button, and scroll phases are forwarded to the
            // presenter. Each tick shows the wrapper's buttons and passes the tick index to
            // setZoomLevel.
            effectDialer.setDialerScrollListener(new ScrollListener() {
                @Override
                public void onPositionChanged(int i) {
                    ((PortraitView) presenter).hideShutterButton();
                }

                @Override
                public void onStateChanged(ScrollPhase scrollPhase) {
                    ((PortraitView) presenter).onTouchPhaseChanged(scrollPhase);
                }

                @Override
                public void onTick(int i) {
                    dialerWrapper.updateButtonVisibility(true);
                    ((PortraitView) presenter).setZoomLevel(i);
                }
            });
            dialerWrapper.setCenterView(effectDialer);
            dialerWrapper.setRightButtonAction(new AdvancedIntelligentOptionsFragment(this, 0));
            // The right button is always allowed to show.
            dialerWrapper.setShowRightButtonCondition(() -> Boolean.TRUE);
        }
        // When a subclass returns null for a night widget, Optional skips the action.
        Optional.ofNullable(getNightModeButton()).ifPresent(new CaptureResultNotifier(this, 2));
        PhotoNightSceneDetectMaxButton nightMaxIconButton = getNightMaxIconButton();
        if (nightMaxIconButton != null) {
            nightMaxIconButton.setClickListener(new AdvancedRecordingOptionsFragment(this));
        }
        Optional.ofNullable(getNightShutter()).ifPresent(new CaptureResultNotifier(this, 3));
        // Runs last, so the rotation applies to the widgets configured above.
        updateOrientation();
    }

    /**
     * Both night shutter actions are skipped when there is no night shutter.
     */
    public void onResume() {
        Optional.ofNullable(getNightShutter()).ifPresent(new CaptureResultNotifier(this, 0));
        Optional.ofNullable(getNightShutter()).ifPresent(new MenuActionConsumer(13));
    }

    @Override
    public void updateOrientation() {
        // The guide text is repositioned first. Its background then depends on previewRect.top.
        layoutGuideText();
        setGuideBackground(getGuideText(), this.previewRect.top);
        Optional.ofNullable(getNightModeButton()).ifPresent(new CaptureResultNotifier(this, 6));
        Optional.ofNullable(getNightShutter()).ifPresent(new CaptureResultNotifier(this, 7));
        Optional.ofNullable(getNightCountDownTimer()).ifPresent(new CaptureResultNotifier(this, 8));
        Optional.ofNullable(getNightGuideText()).ifPresent(new CaptureResultNotifier(this, 9));
        Optional.ofNullable(getNightGuideText()).ifPresent(new CaptureResultNotifier(this, 10));
        // The max button's three inner views are each rotated by mOrientation. Its running
        // animation is cancelled first only when night max is enabled.
        PhotoNightSceneDetectMaxButton nightMaxIconButton = getNightMaxIconButton();
        if (nightMaxIconButton != null) {
            if (this.isNightMaxEnabled) {
                nightMaxIconButton.cancelAnimation();
            }
            float f9 = mOrientation;
            DeviceUtils.rotateView(nightMaxIconButton.binding.buttonLayout, f9, null);
            DeviceUtils.rotateView(nightMaxIconButton.binding.nightIconView, f9, null);
            DeviceUtils.rotateView(nightMaxIconButton.binding.maxIconView, f9, null);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // An active dialer helper is released before normal dispatch, so children still receive
        // the same event.
        if (getDialerWrapper() != null && getDialerWrapper().isHelperActive()) {
            getDialerWrapper().releaseHelper();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public float getGuideTextViewLandscapeOffset() {
        getGuideText().measure(0, 0);
        // Half the difference between the text's natural width and the default guide height, which
        // is how far rotation about the center shifts the visible edge.
        return (getGuideText().getMeasuredWidth() - this.portraitGuideDefaultHeight) / 2.0f;
    }

    /**
     * Builds an animator from f9 to f10 over i9 milliseconds with the given path-interpolator
     * control values. Each frame is reported to ActionCallback id 4. The caller starts it.
     */
    public final ValueAnimator createGuideAnimator(float f9, float f10, int i9) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(f9, f10);
        ofFloat.setInterpolator(new PresetPathInterpolator(0.3f, 0.0f, 0.3f, 1.0f));
        ofFloat.setDuration(i9);
        ofFloat.addUpdateListener(new ActionCallback(this, 4));
        return ofFloat;
    }

    /**
     * Only a started set is cancelled. Listeners are removed after cancel, so the cancel and end
     * callbacks that cancel triggers still run.
     */
    public static void cancelAnimator(AnimatorSet animatorSet) {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    /**
     * Portrait with a preview top below the text's offset uses the outside-preview background; any
     * other case uses the toast background, high-contrast when enabled. For example, a preview top
     * of 300 and an offset of 250 in portrait give the outside-preview background. Any non-zero
     * orientation always gets a toast background.
     */
    public final void setGuideBackground(TextView textView, int i9) {
        int i10;
        int viewOffset = CameraUtil.getViewOffset(textView, mOrientation, getHeight());
        if (mOrientation != 0 || i9 <= viewOffset) {
            if (DeviceUtils.isHighContrastEnabled(getContext())) {
                i10 = R.drawable.popup_layer_toast_high_contrast_background;
            } else {
                i10 = R.drawable.popup_layer_toast_background;
            }
        } else {
            i10 = R.drawable.popup_layer_toast_outside_preview_background;
        }
        textView.setBackgroundResource(i10);
    }

    public void setPreviewRect(Rect rect) {
        // Keeps the given Rect itself. The guide text is laid out again only when not in portrait,
        // but its background is recomputed in every orientation.
        this.previewRect = rect;
        if (mOrientation != defaultOrientation) {
            layoutGuideText();
        }
        setGuideBackground(getGuideText(), this.previewRect.top);
        Optional.ofNullable(getNightGuideText()).ifPresent(new CaptureResultNotifier(this, 5));
    }

    /**
     * Does nothing when there is no max button.
     */
    public final void resetNightMaxIcon() {
        Optional.ofNullable(getNightMaxIconButton()).ifPresent(new MenuActionConsumer(14));
    }

    /**
     * z selects the ready state: yellow text and title, the ready background, and the list told
     * through setBokehEffectState. Otherwise plain colors and the select background are used.
     */
    public final void setGuideMessage(String str, boolean z) {
        int i9;
        int i10;
        getGuideText().setText(str);
        TextView guideText = getGuideText();
        int i11 = this.bokehGuideFontYellowColor;
        int i12 = this.bokehGuideFontColor;
        if (z) {
            i9 = i11;
        } else {
            i9 = i12;
        }
        guideText.setTextColor(i9);
        // Laid out after setText, because new text changes the measured width used for centering.
        layoutGuideText();
        if (z) {
            getSelectBackground().setImageResource(R.drawable.bokeh_effect_ready_background);
        } else {
            getSelectBackground().setImageResource(R.drawable.bokeh_effect_select_background);
        }
        getBokehEffectList().setBokehEffectState(z);
        TextView bokehEffectTitle = getBokehEffectTitle();
        if (z) {
            i10 = i11;
        } else {
            i10 = i12;
        }
        bokehEffectTitle.setTextColor(i10);
    }

    /**
     * i9 picks the icon by effect id. Ids 1, 2 and 6 to 11 have their own drawable pairs, and any
     * other id, including 0, uses the blur pair. z chooses the selected or unselected drawable and
     * the spoken state description.
     */
    public void updateEffectButtonIcon(int i9, boolean z) {
        String string;
        int i10;
        HashMap bokehSceneMap = BokehSettings.bokehSceneMap;
        switch (i9) {
            case 1:
                if (z) {
                    i10 = R.drawable.video_spin_select;
                } else {
                    i10 = R.drawable.video_spin_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 2:
                if (z) {
                    i10 = R.drawable.video_zoom_select;
                } else {
                    i10 = R.drawable.video_zoom_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 6:
                // Devices with bokeh lighting use the colorpoint drawables, others the video
                // colorpoint ones.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    if (z) {
                        i10 = R.drawable.colorpoint_select;
                    } else {
                        i10 = R.drawable.colorpoint_unselect;
                    }
                } else if (z) {
                    i10 = R.drawable.video_colorpoint_select;
                } else {
                    i10 = R.drawable.video_colorpoint_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 7:
                if (z) {
                    i10 = R.drawable.bigcircle_select;
                } else {
                    i10 = R.drawable.bigcircle_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 8:
                if (z) {
                    i10 = R.drawable.highkey_select;
                } else {
                    i10 = R.drawable.highkey_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 9:
                if (z) {
                    i10 = R.drawable.lowkey_select;
                } else {
                    i10 = R.drawable.lowkey_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 10:
                if (z) {
                    i10 = R.drawable.backdrop_select;
                } else {
                    i10 = R.drawable.backdrop_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            case 11:
                if (z) {
                    i10 = R.drawable.studio_select;
                } else {
                    i10 = R.drawable.studio_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
            default:
                if (z) {
                    i10 = R.drawable.blur_select;
                } else {
                    i10 = R.drawable.blur_unselect;
                }
                getEffectButton().setBackground(getContext().getDrawable(i10));
                break;
        }
        if (z) {
            string = getResources().getString(R.string.protrait_bokeh_ready_tts);
        } else {
            string = getResources().getString(R.string.protrait_bokeh_not_ready_tts);
        }
        getEffectButton().setStateDescription(string);
    }

    public void hideBokehEffectUI() {
        hideBokehEffectUI(true, true);
    }

    public void showGuideText() {
        getGuideText().setVisibility(0);
    }

    /**
     * Sets the face guide's stroke to color i9 at the list's select stroke width. The background
     * must be a GradientDrawable, or the cast throws.
     */
    public final void updateFaceGuide(int i9) {
        Optional.ofNullable(getFaceGuideView()).ifPresent(itemView -> {
            GradientDrawable gradDrawable = (GradientDrawable) itemView.getBackground();
            float strokeWidth = getResources().getDimension(R.dimen.bokeh_effect_list_select_stroke_width);
            gradDrawable.setStroke((int) strokeWidth, i9);
        });
    }

    private boolean onPreviewTouch(MotionEvent event) {
        // Touches are handled only when the night max button is shown and expanded, or when
        // the bokeh panel is open and idle.
        if (getNightMaxIconButton() == null || getNightMaxIconButton().getVisibility() != 0 || !getNightMaxIconButton().expanded) {
            if (!isBokehEnabled() || getBokehEffectList().isAnimating() || getDialerWrapper().getVisibility() != 0) {
                return false;
            }
        }
        // Touches below the lower guideline are left to other handlers.
        if (event.getY() > ((float) getGuideline(false).getTop())) {
            return false;
        }
        // The gesture detector sees the event first. If it consumes the event, the down/up logic
        // is skipped.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        int action = event.getAction();
        // ACTION_DOWN is claimed so the matching ACTION_UP comes back here. Moves and other
        // actions return false.
        if (action == 0) {
            return true;
        }
        if (action != 1) {
            return false;
        }
        // One pending preview-rect change swallows this tap without collapsing or closing
        // anything.
        if (this.isPreviewRectChanged) {
            this.isPreviewRectChanged = false;
            return true;
        }
        // An expanded max button is collapsed first, and the same tap can then also close the
        // bokeh panel below.
        if (getNightMaxIconButton() != null && getNightMaxIconButton().getVisibility() == 0 && getNightMaxIconButton().expanded) {
            ((PortraitPresenter) this.presenter).onCollapseNightButtonRequested();
        }
        if (!isBokehEnabled() || getBokehEffectList().isAnimating() || getDialerWrapper().getVisibility() != 0) {
            return true;
        }
        hideBokehEffectUI();
        // Logs the close with the subclass's event id and the preview-touch reason.
        SaLogUtil.sendDetail(getBokehEffectCloseSaLogEventId(), CameraSettingValue.BOKEH_EFFECT_CLOSED_BY_PREVIEW_TOUCH);
        return true;
    }

    public void setInitialBokehEffect(int i9) {
        getBokehEffectList().setInitialEffect(i9);
        // The title is read back from the list after the change, so it always shows the list's
        // current effect.
        getBokehEffectTitle().setText(getBokehEffectList().getCurrentEffectString());
    }

    public void setCurrentBokehEffect(int i9) {
        getBokehEffectList().selectEffect(i9, true);
        getBokehEffectTitle().setText(getBokehEffectList().getCurrentEffectString());
    }

    public void setNightGuideVisibility(boolean z) {
        // Showing fades the night guide in from alpha 0 over 200 ms. Hiding cancels any running
        // fade and sets INVISIBLE (4), which keeps its layout space.
        int i10 = 0;
        if (z) {
            getNightGuideText().setAlpha(0.0f);
            getNightGuideText().animate().withLayer().alpha(1.0f).setDuration(200L).start();
        } else {
            getNightGuideText().animate().cancel();
        }
        if (!z) {
            i10 = 4;
        }
        getNightGuideText().setVisibility(i10);
    }

    public final void fadeInEffectButton() {
        // Alpha is reset to 0 before the view becomes visible, so the fade starts transparent. A
        // ViewPropertyAnimator starts by itself without start().
        getEffectButton().setAlpha(0.0f);
        getEffectButton().setVisibility(0);
        getEffectButton().animate().alpha(1.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_short));
    }

    public final void hideGuideText() {
        // 4 is INVISIBLE, so the text keeps its layout space.
        getGuideText().setVisibility(4);
    }

    public final void hideFaceGuide() {
        Optional.ofNullable(getFaceGuideView()).ifPresent(new CaptureResultNotifier(this, 4));
    }

    /**
     * z is passed to the list's hide, and z3 decides whether the effect button is hidden too. The dialer
     * wrapper, title and background are hidden even when bokeh is disabled, so the dialer wrapper
     * must be non-null here.
     */
    public void hideBokehEffectUI(boolean z, boolean z3) {
        if (isBokehEnabled()) {
            // The list is hidden only if it is currently visible.
            if (isEffectListVisible()) {
                getBokehEffectList().hide(z);
            }
            if (z3) {
                getEffectButton().setVisibility(4);
            }
        }
        getDialerWrapper().hideWithAnimation(false);
        getBokehEffectTitle().setVisibility(4);
        getSelectBackground().setVisibility(4);
    }

    public final void startNightShutter(int i9, boolean z) {
        // The shutter is made visible and any running animation is cancelled before a new
        // countdown. z selects an open-ended countdown instead of one lasting i9.
        getNightShutter().setVisibility(0);
        getNightShutter().cancelAnimation();
        if (z) {
            getNightShutter().startInfiniteCountDown(new LinearInterpolator());
        } else {
            getNightShutter().startCountDown(i9, new LinearInterpolator());
        }
    }

    public final void stopNightShutter(boolean z) {
        boolean z3 = false;
        // Completion is shown only when z is true and the shutter animator exists and is still
        // running. Every other case, including a null animator, calls finish.
        if (z && (getNightShutter().shutterAnimator == null ? false : getNightShutter().shutterAnimator.isRunning())) {
            z3 = true;
        }
        if (z3) {
            getNightShutter().cancelAnimation();
            getNightShutter().showCompletion();
        } else {
            getNightShutter().finish();
        }
    }

    /**
     * isNightMaxEnabled is remembered for updateOrientation. With z false the max button is left
     * untouched. i9 == 0 with a non-zero i10 switches the button to max-only mode.
     */
    public final void updateNightCountdown(int i9, int i10, boolean z) {
        // The estimated duration reaches the timer even when night max is disabled. For example,
        // i9 = 0, i10 = 3 and z true give max-only mode with 3, while i9 = 2 and i10 = 3 give
        // setTexts(2, 3).
        getNightCountDownTimer().setEstimatedCaptureDuration(i9);
        this.isNightMaxEnabled = z;
        if (z) {
            if (i9 == 0 && i10 != 0) {
                getNightMaxIconButton().setNightMaxOnlyMode(i10);
            } else {
                getNightMaxIconButton().setTexts(i9, i10);
            }
        }
    }

    /**
     * Portrait clears the translations. Other orientations set absolute X and Y, where width is
     * the shift caused by rotation about the center.
     */
    public final void layoutNightGuideText(boolean z) {
        float f9;
        float f10;
        this.isTimerIntervalVisible = z;
        getNightGuideText().setRotation(mOrientation);
        int i9 = mOrientation;
        if (i9 == 0) {
            getNightGuideText().setTranslationX(0.0f);
            getNightGuideText().setTranslationY(0.0f);
            return;
        }
        TextView nightGuideText = getNightGuideText();
        // For example, a text 500 wide and 60 high gives 220. With a bottom margin of 40 and no
        // timer, -90 gives x = -180 and 90 gives x = getWidth() - 320.
        float width = (getNightGuideText().getWidth() - getNightGuideText().getHeight()) / 2.0f;
        if (this.isTimerIntervalVisible) {
            f9 = getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height);
        } else {
            f9 = 0.0f;
        }
        if (this.isTimerIntervalVisible) {
            f10 = getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin);
        } else {
            f10 = 0.0f;
        }
        float f12 = f9 + f10;
        float dimension = getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin);
        float x;
        if (i9 == -90) {
            x = dimension - width + f12;
        } else if (i9 != 90) {
            x = dimension - width;
        } else {
            x = getWidth() - getNightGuideText().getWidth() - dimension + width - f12;
        }
        nightGuideText.setX(x);
        TextView nightGuideText2 = getNightGuideText();
        Rect rect = this.previewRect;
        // A square preview centers the text between the upper guideline and the preview bottom.
        // Otherwise it is centered between both guidelines.
        if (rect != null && rect.width() != 0 && this.previewRect.width() == this.previewRect.height()) {
            nightGuideText2.setY(((getGuideline(true).getY() + this.previewRect.bottom) - getNightGuideText().getHeight()) / 2.0f);
        } else {
            nightGuideText2.setY(((getGuideline(true).getY() + getGuideline(false).getY()) - getNightGuideText().getHeight()) / 2.0f);
        }
    }

    /**
     * Night buttons are repositioned for the new preview rect, and the guide text gets a new
     * background. The dialer wrapper is updated only when bokeh is enabled.
     */
    public final void updateGuideLayout(int i9, Rect rect) {
        Optional.ofNullable(getNightModeButton()).ifPresent(new ActionListener(this, rect, 0));
        Optional.ofNullable(getNightMaxIconButton()).ifPresent(new ActionListener(this, rect, 1));
        setGuideBackground(getGuideText(), rect.top);
        if (isBokehEnabled()) {
            Optional.ofNullable(getDialerWrapper()).ifPresent(new com.samsung.android.imagetranslation.util.SwitchedConsumer(this, rect, i9, 10));
        }
    }

    public final void updateNightModeIcons(int i9, boolean z) {
        // Both buttons must exist, or nothing happens. Animations are cancelled, and only buttons
        // that are currently visible are hidden.
        if (getNightModeButton() != null && getNightMaxIconButton() != null) {
            getNightModeButton().cancelAnimations();
            getNightMaxIconButton().cancelAnimation();
            if (getNightModeButton().getVisibility() == 0) {
                getNightModeButton().hideButton(z);
            }
            if (getNightMaxIconButton().getVisibility() == 0) {
                getNightMaxIconButton().dismiss(i9, z);
            }
        }
    }

    public final boolean isEffectListVisible() {
        // 0 is VISIBLE.
        return getBokehEffectList().getVisibility() == 0;
    }

    public final void setEffectDialerValue(int i9) {
        Dialer effectDialer = getEffectDialer();
        // Without a dialer nothing is set. Otherwise the value is applied through the wrapper's
        // executeAction.
        if (effectDialer == null) {
            return;
        }
        getDialerWrapper().executeAction(new androidx.core.content.res.a_2(effectDialer, i9, 27));
    }
}
