/*
 * Shows a QR-code result popup in one of two forms. It is either a compact single-line bar that
 * can expand into a full card, or the full card straight away when expansion is off. Callers set
 * the public text and option fields and the mode flags, then call showQrCodePopup, which reads
 * those flags while it rebuilds the bound layout and then posts a runnable. applyPopupState fills
 * the views from those fields, picks backgrounds and widths, and plays either the entry animation
 * or a bounds transition. expandPopup turns the bar into the card by rewriting constraints,
 * cross-fading views, rotating the arrow and running the blur and icon-colour animators together.
 * The expanded flag is shared by touch handling, the spoken text and the rebuild check.
 */
package app.qrcode;

import app.animation.DispatchingCallback;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.TipType;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.GradientBorderDrawable;
import app.dorlabex.DorlaBexAnimationListener;
import app.databinding.MainCoordinatorBinding;
import app.interpolator.ShortPresetPathInterpolator;
import app.popup.ComposeMath;
import app.popup2.AbstractPopupView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;


import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.qrcode.SwipeToDismissBehavior;

import java.util.ArrayList;
import java.util.List;

public final class QrCodeView2 extends AbstractPopupView implements QrCodeView {
    public Rect bounds;
    public String title;
    public String headline;
    public String description;
    public String descriptionTts;
    public String actionText;
    /**
     * Option items for the card; its size decides whether the arrow shows (more than one item),
     * whether the spoken text adds the view-option string, and how the item decoration is built.
     */
    public List options = new ArrayList();
    public boolean fullRatioLayout = false;
    public boolean popupExpandable = false;
    public AnimatorSet expandAnimatorSet;
    public AnimatorSet showAnimatorSet;
    /**
     * True once the full card is showing. Non-expandable popups are set to true when built, so
     * from the start they dismiss on outside touches and speak title and action text.
     */
    public boolean expanded = false;
    /**
     * Created once and removed in hidePopup and dismissPopup, so a pending run does not fire after
     * the popup has left.
     */
    public final QrCodeRunnable dismissRunnable;
    public boolean partialBlur = false;
    /**
     * 1 speaks the scan prompt and 0 speaks the detected prompt while collapsed; any other value
     * adds no prompt.
     */
    public int popupTtsType = 0;
    /**
     * Last tone applied; updateBackgroundTone compares against it so the drawable is replaced only
     * when the tone changes.
     */
    public boolean darkBackground;
    /**
     * Compared with the TOP_GUIDE_LINE feature value to choose between two layout cases, which
     * changes max widths, the card's max height and the expand shift.
     */
    public float topGuidelinePercent;
    public boolean swipeToDismissEnabled = false;
    public MainCoordinatorBinding binding;

    public QrCodeView2(Camera camera, TipType requestSource) {
        super(camera, requestSource);
        this.dismissRunnable = new QrCodeRunnable(this, 0);
        this.verticalBias = 1.0f;
    }

    @Override
    public void initialize() {

    }

    public static String getDescriptionTtsFor(QrCodeView2 qrCodeView) {
        return qrCodeView.getPopupDescriptionTts();
    }

    public static String getTtsFor(QrCodeView2 qrCodeView) {
        return qrCodeView.getPopupTts();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While collapsed, touches are not consumed and reach the views underneath.
        if (!this.expanded) {
            return false;
        }
        // 0 is ACTION_DOWN; the later events of an expanded gesture are consumed with no other
        // effect.
        if (event.getAction() != 0) {
            return true;
        }
        // Raw screen coordinates are tested against the card's global visible rect, so a press
        // outside the card dismisses it. For example, a press at y=100 with the card spanning
        // y=1500..1900 dismisses.
        Rect bounds = new Rect();
        this.binding.popup.popupLayout.getGlobalVisibleRect(bounds);
        if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            dismissPopup();
        }
        return true;
    }

    @Override
    public void hidePopup() {
        // Drops any pending dismiss runnable before the base class hides the view.
        removeCallbacks(this.dismissRunnable);
        super.hidePopup();
    }

    public void dismissPopup() {
        removeCallbacks(this.dismissRunnable);
        // Only a visible popup asks the presenter to dismiss, so on a hidden popup this call only
        // clears the pending runnable.
        if (getVisibility() == View.VISIBLE) {
            ((AbstractPopupPresenter) this.presenter).requestDismiss();
        }
    }

    @Override
    public void setSwipeToDismissBehaviorEnabled(boolean enable) {
        this.swipeToDismissEnabled = enable;
    }

    public void applyBackground() {
        Context context = getContext();
        if (this.darkBackground) {
            this.binding.popup.popupLayout.setBackground(context.getDrawable(R.drawable.scan_button_background_dark));
        } else {
            this.binding.popup.popupLayout.setBackground(context.getDrawable(R.drawable.scan_button_background_light));
        }
    }

    @Override
    public void setTopGuidelinePercent(float topGuidelinePercent) {
        this.topGuidelinePercent = topGuidelinePercent;
    }

    @Override
    public void setPopupTtsType(int popupTtsType) {
        this.popupTtsType = popupTtsType;
    }

    @Override
    public void setFullRatioLayoutEnabled(boolean enable) {
        this.fullRatioLayout = enable;
    }

    @Override
    public void setPopupExpandableEnabled(boolean enable) {
        this.popupExpandable = enable;
    }

    @Override
    public void setPartialBlurEnabled(boolean z) {
        this.partialBlur = z;
    }

    @Override
    public void showQrCodePopup() {
        Log.d("QrCodeView", "showQrCodePopup");

        // The layout is rebuilt on an orientation refresh, when the popup is not visible, or after
        // it has expanded; a visible collapsed popup keeps its views and only gets the posted
        // update.
        if (this.refreshingByOrientation || getVisibility() != View.VISIBLE || this.expanded) {
            // Running show and expand animators and pending transitions are stopped before
            // removeAllViews, so none of them keeps driving the views about to be discarded.
            if (this.showAnimatorSet != null && this.showAnimatorSet.isStarted()) {
                this.showAnimatorSet.cancel();
            }
            if (this.expandAnimatorSet != null && this.expandAnimatorSet.isStarted()) {
                this.expandAnimatorSet.cancel();
            }
            TransitionManager.endTransitions(this);
            removeAllViews();

            // Inflates with the possibly night-mode context and attaches to this view, replacing
            // the binding that every other method reads.
            this.binding = MainCoordinatorBinding.inflate(LayoutInflater.from(getOverriddenContext()), this, true);

            // The flag is read only here, so setSwipeToDismissBehaviorEnabled affects the popup
            // only if it is called before a rebuild.
            if (this.swipeToDismissEnabled) {
                SwipeToDismissBehavior behavior = new SwipeToDismissBehavior();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) this.binding.rootLayout.getLayoutParams();
                // A swipe past the threshold dismisses the popup.
                behavior.setDelegate(view -> dismissPopup());
                params.setBehavior(behavior);
            }

            this.binding.popup.popupLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(View view, int eventType) {
                    // 32768 is AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED. On focus, the
                    // QR container's description is rebuilt from the current state, e.g.
                    // "<prompt>, <description>, <view option>" while collapsed with several
                    // options, or just the description when the prompt is empty.
                    if (eventType == 32768) {
                        String descriptionTtsFor = getDescriptionTtsFor(QrCodeView2.this);
                        String ttsFor = getTtsFor(QrCodeView2.this);
                        if (!"".equals(ttsFor)) {
                            descriptionTtsFor = ComposeMath.concatThree(ttsFor, ", ", descriptionTtsFor);
                        }
                        binding.qrCodeLayout.qrCodeContainer.setContentDescription(descriptionTtsFor);
                    }
                    super.sendAccessibilityEvent(view, eventType);
                }
            });
            // Full-ratio mode pins this view to the parent's left, right and bottom, unsets the
            // top link (-1) and makes both sizes MATCH_PARENT (-1), then applies the inherited
            // bias before setting the params.
            if (this.fullRatioLayout) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
                layoutParams.leftToLeft = 0;
                layoutParams.rightToRight = 0;
                layoutParams.topToTop = -1;
                layoutParams.bottomToBottom = 0;
                layoutParams.width = -1;
                layoutParams.height = -1;
                applyLayoutBias();
                setLayoutParams(layoutParams);
            }

            this.binding.popup.popupLayout.setOnClickListener(new QrCodeClickListener(this, 0));
            this.binding.popup.arrowButton.setOnClickListener(new QrCodeClickListener(this, 1));
            this.binding.popup.primaryButton.semSetButtonShapeEnabled(true);
            this.binding.popup.primaryButton.setOnClickListener(new QrCodeClickListener(this, 2));
            this.binding.popup.secondaryButton.setOnClickListener(new QrCodeClickListener(this, 3));
            this.binding.popup.setReduceTransparency(this.reduceTransparency);
            this.binding.popup.setPopupExpandable(this.popupExpandable);

            // Non-expandable popups start expanded; expandable ones start collapsed and reach the
            // expanded state only through expandPopup.
            this.expanded = !this.popupExpandable;
            // Stays invisible until the entry animation starts, which is also why applyPopupState
            // takes its entry-animation branch after a rebuild.
            setVisibility(View.INVISIBLE);
        }
        // Posted in both cases, so the follow-up runs on a later main-thread turn rather than
        // inside this call.
        post(new QrCodeRunnable(this, 1));
    }


    @Override
    public void expandPopup() {
        Log.d("QrCodeView", "startPopupExpandAnimation");
        // Set first, so the spoken text and touch handling already see the expanded state while
        // the animation runs.
        this.expanded = true;
        updateLayoutConstraints();
        // Fade-outs take 100 ms and fade-ins wait 200 ms before starting, so the single-line text
        // and divider are gone before the card content appears.
        fadeOutView(this.binding.popup.singleLineText);
        fadeOutView(this.binding.popup.arrowDivider);
        fadeInView(this.binding.popup.titleText);
        fadeInView(this.binding.popup.headerLayout);
        fadeInView(this.binding.popup.optionList);
        fadeInView(this.binding.popup.secondaryButton);

        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // Start and end colours passed, together with the evaluator, to the update listener on the
        // arrow's rotation animator.
        int currentArrowColor = getOverriddenContext().getResources().getColor(R.color.qrcode_popup_single_line_color, null);
        int targetArrowColor = getOverriddenContext().getResources().getColor(R.color.qrcode_popup_arrow_expand_color, null);

        ViewPropertyAnimator rotationAnimator = this.binding.popup.arrowButton.animate();
        rotationAnimator.withLayer();

        int rotationValueResId;
        // Right-to-left layouts use their own end angle; applyPopupState uses the same two
        // resources as the fixed arrow rotation for non-expandable popups.
        if (CameraUtil.isRtlLayout()) {
            rotationValueResId = R.integer.qrcode_popup_multi_action_arrow_rtl_rotation;
        } else {
            rotationValueResId = R.integer.qrcode_popup_multi_action_arrow_rotation;
        }

        rotationAnimator.rotation(getResources().getInteger(rotationValueResId));
        rotationAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
        com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(rotationAnimator).setUpdateListener(new DorlaBexAnimationListener(this, argbEvaluator, currentArrowColor, targetArrowColor));


        // Runs only in orientation 0 when the layout is full-ratio or the guideline is at or below
        // the threshold; the other orientation-0 case caps the card height in
        // updateLayoutConstraints instead.
        if (this.orientation == 0 && (this.fullRatioLayout || this.orientation != 0 || this.topGuidelinePercent <= FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE))) {
            float currentTranslationY = getResources().getDimension(R.dimen.qrcode_popup_single_line_bottom_margin);
            // The container moves by the difference of the two margins; e.g. a 48 px single-line
            // margin and a 20 px expand margin animate it to translationY 28.
            float targetTranslationY = currentTranslationY - getResources().getDimension(R.dimen.qrcode_popup_expand_bottom_margin);
            this.binding.popupContainer.animate()
                    .translationY(targetTranslationY)
                    .setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand))
                    .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        }

        // Blur joins the set only when getBackgroundPartialBlurAnimation returns an animator; the
        // icon colour change always runs, and both start together.
        this.expandAnimatorSet = new AnimatorSet();
        List animators = new ArrayList();
        Animator backgroundBlurAnimator = getBackgroundPartialBlurAnimation();
        if (backgroundBlurAnimator != null) {
            animators.add(backgroundBlurAnimator);
        }
        animators.add(getQrIconColorChangeAnimation());
        this.expandAnimatorSet.playTogether(animators);
        this.expandAnimatorSet.start();

        // The constraint changes above take effect at the next layout pass, so ChangeBounds
        // records the collapsed bounds as its start and animates to the expanded ones;
        // QrCodeTransitionListener gets its callbacks.
        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
        changeBounds.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        changeBounds.addListener(new QrCodeTransitionListener(this));
        TransitionManager.beginDelayedTransition(this, changeBounds);
    }

    public void updateLayoutConstraints() {
        // Two ConstraintSet passes: one on the root layout for the card's size, one inside the
        // card for icon and arrow placement.
        ConstraintSet rootConstraintSet = new ConstraintSet();
        rootConstraintSet.clone(this.binding.rootLayout);
        int popupWidth = (int) getResources().getDimension(R.dimen.qrcode_popup_width);
        rootConstraintSet.constrainWidth(this.binding.popup.popupLayout.getId(), popupWidth);
        // In orientation 0, when the layout is not full-ratio and the guideline is above the
        // threshold, the card height is capped with the square-ratio max height.
        if (!this.fullRatioLayout && this.orientation == 0 && !(this.topGuidelinePercent <= FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE))) {
            int maxHeight = (int) getResources().getDimension(R.dimen.qrcode_popup_square_ratio_max_height);
            rootConstraintSet.constrainMaxHeight(this.binding.popup.popupLayout.getId(), maxHeight);
        }
        rootConstraintSet.applyTo(this.binding.rootLayout);

        ConstraintSet popupConstraintSet = new ConstraintSet();
        popupConstraintSet.clone(this.binding.popup.popupLayout);
        // ConstraintSet sides are 3 top, 4 bottom, 6 start and 7 end, and target 0 is the parent;
        // the icon loses its bottom link and is pinned to the parent's top-start with margins.
        popupConstraintSet.clear(this.binding.popup.titleIcon.getId(), 4);
        popupConstraintSet.connect(this.binding.popup.titleIcon.getId(), 6, 0, 6, (int) getResources().getDimension(R.dimen.qrcode_popup_title_icon_start_margin));
        popupConstraintSet.connect(this.binding.popup.titleIcon.getId(), 3, 0, 3, (int) getResources().getDimension(R.dimen.qrcode_popup_title_icon_top_margin));
        // The arrow is centred vertically on the header row and pinned to the parent's end.
        popupConstraintSet.connect(this.binding.popup.arrowButton.getId(), 3, this.binding.popup.headerLayout.getId(), 3);
        popupConstraintSet.connect(this.binding.popup.arrowButton.getId(), 4, this.binding.popup.headerLayout.getId(), 4);
        popupConstraintSet.connect(this.binding.popup.arrowButton.getId(), 7, 0, 7, (int) getResources().getDimension(R.dimen.qrcode_popup_arrow_end_margin));
        popupConstraintSet.applyTo(this.binding.popup.popupLayout);

        ViewGroup.LayoutParams layoutParams = this.binding.popup.titleIcon.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.qrcode_popup_title_icon_size);
        layoutParams.height = (int) getResources().getDimension(R.dimen.qrcode_popup_title_icon_size);
        this.binding.popup.titleIcon.setLayoutParams(layoutParams);

        // Unit 0 is pixels, matching getDimension; expandable popups use the title size,
        // non-expandable ones the scanner title size.
        this.binding.popup.titleText.setTextSize(0, getResources().getDimension(this.popupExpandable ? R.dimen.qrcode_popup_title_text_size : R.dimen.qrcode_popup_scanner_title_text_size));

        // A new adapter over the current options is set on each call, with a DispatchingCallback
        // for item actions.
        QrCodeItemAdapter adapter = new QrCodeItemAdapter(getOverriddenContext(), this.options, new DispatchingCallback(this, 29));
        this.binding.popup.optionList.setAdapter(adapter);
        // Only one decoration is kept: the previous one is removed so repeated calls do not stack
        // spacing, and the new one is sized for the current option count.
        if (this.binding.popup.optionList.getItemDecorationCount() > 0) {
            this.binding.popup.optionList.removeItemDecorationAt(0);
        }
        this.binding.popup.optionList.addItemDecoration(new QrCodeItemDecoration(getOverriddenContext(), this.options.size()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getOverriddenContext(), LinearLayoutManager.HORIZONTAL, false);
        this.binding.popup.optionList.setLayoutManager(layoutManager);

        // Once expanded, the arrow stops reacting to clicks and shows no tooltip.
        this.binding.popup.arrowButton.setClickable(false);
        this.binding.popup.arrowButton.setTooltipText(null);
    }


    public void updateBackgroundTone() {
        // bounds must be set beforehand. The popup counts as on a dark background when
        // bounds.bottom is less than the offset from CameraUtil.getViewOffset; e.g. bottom 1200
        // with offset 1350 gives dark.
        int offset = CameraUtil.getViewOffset(this.binding.popup.popupLayout, this.orientation, getHeight());
        boolean isDarkBackground = this.bounds.bottom < offset;
        if (this.darkBackground != isDarkBackground) {
            this.darkBackground = isDarkBackground;
            applyBackground();
        }
    }

    private String getPopupTts() {
        if (this.popupTtsType == 1) {
            return getResources().getText(R.string.qrcode_scan_tts).toString();
        }
        // Type 0 while expanded, or any type other than 0 or 1, gives an empty string, which the
        // accessibility delegate treats as no prompt.
        if (this.popupTtsType != 0 || this.expanded) {
            return "";
        }
        return getResources().getText(R.string.tts_qr_detected).toString();
    }

    private String getPopupDescriptionTts() {
        String tts;
        // Expanded gives "title, actionText". Collapsed gives descriptionTts, plus the view-option
        // string when there is more than one option, e.g. three options give "<description>, <view
        // option>".
        if (this.expanded) {
            tts = this.title + ", " + this.actionText;
        } else {
            tts = this.descriptionTts;
            if (this.options.size() > 1) {
                tts += ", " + getResources().getText(R.string.qrcode_popup_view_option);
            }
        }
        return tts;
    }

    private Animator getPopupShowAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        if (this.popupExpandable) {
            // 확장형 팝업: 70% 크기에서 확대하며 나타납니다.
            animatorSet.play(DeviceUtils.createScaleAnimator(
                    this.binding.popup.popupLayout,
                    0.7F,
                    1.0F,
                    getResources().getInteger(R.integer.animation_duration_qr_popup_show_scale),
                    new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F)
            )).with(DeviceUtils.createFadeAnimator(this.binding.popup.popupLayout, 0.0F, 1.0F));
            return animatorSet;
        }

        // 그 외: 아래에서 위로 이동하며 나타납니다.
        float translationDistance = getResources().getDimension(R.dimen.qrcode_popup_bottom_translation_animation_distance);

        // Fade and slide both target popupLayout with the same interpolator preset and start
        // together, though their durations come from separate resources.
        Animator alphaAnimator = DeviceUtils.createAlphaAnimator(
                this.binding.popup.popupLayout,
                0.0F,
                1.0F,
                getResources().getInteger(R.integer.animation_duration_qr_popup_show_alpha),
                new ShortPresetPathInterpolator(2)
        );

        // The slide starts one translation distance below this view's own translationY and ends at
        // it; e.g. translationY 0 and a 60 px distance move popupLayout from 60 to 0.
        Animator moveVerticalAnimator = DeviceUtils.createTranslationYAnimator(
                this.binding.popup.popupLayout,
                getTranslationY() + translationDistance,
                getTranslationY(),
                getResources().getInteger(R.integer.animation_duration_qr_popup_show_transition),
                new ShortPresetPathInterpolator(2)
        );

        animatorSet.play(alphaAnimator)
                .with(moveVerticalAnimator);
        return animatorSet;
    }


    private Animator getBackgroundPartialBlurAnimation() {
        ValueAnimator valueAnimator;
        // Returns null when partial blur is off or transparency is reduced, and expandPopup then
        // runs without a blur animator.
        if (this.partialBlur && !this.reduceTransparency) {
            float singleLineRoundness = getResources().getDimension(R.dimen.qrcode_popup_single_line_background_radius); //dimen/qrcode_popup_single_line_background_radius
            float startRoundness = getResources().getDimension(R.dimen.qrcode_popup_background_radius); //dimen/qrcode_popup_background_radius
            valueAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration((long) getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
            valueAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            // Each frame derives a corner radius with ComposeMath.scaleFloat from the two radii
            // and the 0..1 fraction, then reapplies blur and the thick gradient stroke to the
            // frame's gradient view.
            valueAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                float scale = ComposeMath.scaleFloat(startRoundness, singleLineRoundness, value, singleLineRoundness);
                float gradientThickness = getResources().getDimension(R.dimen.gradient_stroke_width_thick);
                BlurHelper.applyBlurWithForeground(this.binding.frame.gradientView, scale, gradientThickness);
            });
            valueAnimator.addListener(new QrCodeAnimatorListener(this, 0));
        } else {
            valueAnimator = null;
        }
        return valueAnimator;
    }

    private Animator getQrIconColorChangeAnimation() {
        // Runs 100 ms linearly from the single-line colour to the title-icon colour, tinting the
        // background of the bottom sheet's icon.
        ValueAnimator valueAnimator = ValueAnimator.ofArgb(
                getOverriddenContext().getResources().getColor(R.color.qrcode_popup_single_line_color, null),
                getOverriddenContext().getResources().getColor(R.color.qrcode_popup_qr_title_icon_color, null)
        );
        valueAnimator.setDuration(100L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // The animator gives an Int colour each frame.
        valueAnimator.addUpdateListener(animation -> this.binding.bottomSheet.titleIcon.getBackground()
                .setTintList(ColorStateList.valueOf((Integer) animation.getAnimatedValue())));
        return valueAnimator;
    }


    private Context getOverriddenContext() {
        Context context = getContext();
        // Non-expandable popups use the plain context; expandable ones get a copy whose
        // configuration forces night mode, so colours, dimens and inflated views resolve to their
        // night variants.
        if (!this.popupExpandable) {
            return context;
        }
        // A new configuration context is created on each call.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // -49 clears the UI_MODE_NIGHT_MASK bits (0x30), and 32 then sets UI_MODE_NIGHT_YES
        // whatever the system setting is.
        config.uiMode &= -49;
        config.uiMode |= 32;
        return context.createConfigurationContext(config);
    }

    public void setContainerBottomMargin(int bottomMargin) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) this.binding.rootLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        this.binding.rootLayout.setLayoutParams(layoutParams);
    }

    public static void fadeInView(View view) {
        // Alpha is reset to 0 before the view is shown, so it never appears at full opacity before
        // the delayed fade starts.
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0F).setStartDelay(200L).setDuration(200L).setInterpolator(new LinearInterpolator());
    }

    public static void fadeOutView(View view) {
        ViewPropertyAnimator viewPropertyAnimator = view.animate();
        // Ends as INVISIBLE rather than GONE, so the view keeps its space in the layout.
        com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(viewPropertyAnimator.alpha(0.0F).setDuration(100L)).withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }

    /**
     * Fills the popup from the public fields and plays its entry. Margin and padding depend on
     * orientation and full-ratio mode, backgrounds and widths on the expandable mode, and the
     * final animation on whether the view is already visible.
     */
    public static void applyPopupState(QrCodeView2 qrCodeView) {
        // Non-zero orientations get no bottom margin but vertical padding; orientation 0 uses the
        // full-ratio or single-line margin.
        if (qrCodeView.orientation != 0) {
            qrCodeView.setContainerBottomMargin(0);
        } else if (qrCodeView.fullRatioLayout) {
            qrCodeView.setContainerBottomMargin((int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_full_ratio_layout_bottom_margin));
        } else {
            qrCodeView.setContainerBottomMargin((int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_single_line_bottom_margin));
        }

        qrCodeView.binding.popup.singleLineText.setText(qrCodeView.headline);
        qrCodeView.binding.popup.titleText.setText(qrCodeView.title);
        qrCodeView.binding.popup.descriptionText.setText(qrCodeView.description);

        int verticalPadding = 0;
        if (qrCodeView.orientation != 0) {
            verticalPadding = (int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_vertical_margin_land);
        }
        qrCodeView.binding.popupContainer.setPadding(0, verticalPadding, 0, verticalPadding);

        // Runs before the background choice below, because applyBackground reads the
        // darkBackground value it sets.
        qrCodeView.updateBackgroundTone();

        if (qrCodeView.popupExpandable) {
            // Expandable popup: with partial blur, the card takes the tone-based drawable;
            // otherwise the single-line background gets the normal or high-contrast drawable.
            if (qrCodeView.partialBlur && !qrCodeView.reduceTransparency) {
                qrCodeView.applyBackground();
            } else {
                int backgroundDrawableId;
                if (!qrCodeView.reduceTransparency) {
                    backgroundDrawableId = R.drawable.qrcode_single_line_popup_bg;
                } else {
                    backgroundDrawableId = R.drawable.qrcode_popup_bg_high_contrast;
                }
                qrCodeView.binding.popup.singleLineBackground.setBackgroundResource(backgroundDrawableId);
            }

            // Arrow and divider appear only with more than one option; otherwise they are GONE and
            // the arrow is not clickable.
            if (qrCodeView.options.size() > 1) {
                qrCodeView.binding.popup.arrowDivider.setVisibility(View.VISIBLE);
                qrCodeView.binding.popup.arrowButton.setVisibility(View.VISIBLE);
                qrCodeView.binding.popup.arrowButton.setClickable(true);
            } else {
                qrCodeView.binding.popup.arrowDivider.setVisibility(View.GONE);
                qrCodeView.binding.popup.arrowButton.setVisibility(View.GONE);
                qrCodeView.binding.popup.arrowButton.setClickable(false);
            }

            // The single-line max width is the portrait width, or one of two landscape widths
            // chosen by the guideline threshold. It is reduced by the arrow margin when there are
            // several options; e.g. 600 px with a 48 px margin and three options gives 552 px.
            int maxWidth;
            if (qrCodeView.orientation == 0) {
                maxWidth = (int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_single_line_max_width);
            } else {
                if (qrCodeView.topGuidelinePercent <= FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE)) {
                    maxWidth = (int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_single_line_landscape_max_width);
                } else {
                    maxWidth = (int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_single_line_landscape_square_max_width);
                }
            }

            if (qrCodeView.options.size() > 1) {
                maxWidth -= (int) qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_single_line_arrow_button_margin);
            }
            qrCodeView.binding.popup.singleLineText.setMaxWidth(maxWidth);

        } else {
            // Non-expandable popup: partial blur gives a blurred foreground in dark mode, or
            // corner blur plus a two-colour gradient border in light mode; otherwise a normal or
            // high-contrast drawable is used.
            if (qrCodeView.partialBlur && !qrCodeView.reduceTransparency) {
                boolean isDarkMode = CameraUtil.isDarkMode(qrCodeView.getResources().getConfiguration());
                float cornerRadius = qrCodeView.getResources().getDimension(R.dimen.qrcode_popup_background_radius);
                float borderWidth = qrCodeView.getResources().getDimension(R.dimen.gradient_stroke_width_thick);

                if (isDarkMode) {
                    BlurHelper.applyBlurWithForeground(qrCodeView.binding.popup.popupLayout, cornerRadius, borderWidth);
                } else {
                    View popupLayout = qrCodeView.binding.popup.popupLayout;
                    BlurHelper.applyCornerBlur(popupLayout, cornerRadius, 115);
                    if (borderWidth > 0) {
                        int[] gradientColors = new int[2];
                        Context context = popupLayout.getContext();
                        gradientColors[0] = ContextCompat.getColor(context, R.color.partial_blur_light_stroke_gradation_color_1);
                        gradientColors[1] = ContextCompat.getColor(context, R.color.partial_blur_light_stroke_gradation_color_2);
                        popupLayout.setForeground(new GradientBorderDrawable(gradientColors, borderWidth, cornerRadius));
                    }
                }
            } else {
                int backgroundDrawableId;
                if (!qrCodeView.reduceTransparency) {
                    backgroundDrawableId = R.drawable.qrcode_popup_bg; // @drawable/qrcode_popup_bg
                } else {
                    backgroundDrawableId = R.drawable.qrcode_popup_bg_high_contrast; // @drawable/qrcode_popup_bg_high_contrast
                }
                qrCodeView.binding.popup.popupLayout.setBackgroundResource(backgroundDrawableId);
            }

            // The card is shown directly: single-line parts are hidden, the arrow gets its
            // expanded rotation and tint, and the constraints are switched as in expandPopup.
            qrCodeView.binding.popup.singleLineText.setVisibility(View.GONE);
            qrCodeView.binding.popup.arrowDivider.setVisibility(View.GONE);
            qrCodeView.binding.popup.arrowButton.setVisibility(View.VISIBLE);
            qrCodeView.binding.popup.arrowButton.setRotation(qrCodeView.getResources().getInteger(CameraUtil.isRtlLayout() ? R.integer.qrcode_popup_multi_action_arrow_rtl_rotation : R.integer.qrcode_popup_multi_action_arrow_rotation));
            qrCodeView.binding.popup.arrowButton.setBackgroundTintList(qrCodeView.getResources().getColorStateList(R.color.qrcode_popup_description_text_color, null));
            qrCodeView.binding.popup.expandedLayout.setVisibility(View.VISIBLE);
            qrCodeView.updateLayoutConstraints();
        }

        // A non-expandable popup, or a hidden one, gets the entry animation and becomes VISIBLE as
        // it starts. A visible expandable popup instead animates its bounds change, leaving the
        // single-line text out of the transition.
        if (!qrCodeView.popupExpandable || qrCodeView.getVisibility() != View.VISIBLE) {
            Log.d("QrCodeView", "startPopupShowingAnimation");
            qrCodeView.showAnimatorSet = new AnimatorSet();
            qrCodeView.showAnimatorSet.play(qrCodeView.getPopupShowAnimation());
            qrCodeView.showAnimatorSet.addListener(new QrCodeAnimatorListener(qrCodeView, 1));
            qrCodeView.setVisibility(View.VISIBLE);
            qrCodeView.showAnimatorSet.start();
            if (qrCodeView.partialBlur) {
                BlurHelper.animateBlurFadeIn(qrCodeView.binding.popup.popupLayout);
            }
        } else {
            Log.d("QrCodeView", "startPopupChangeAnimation");
            Transition changeBounds = new ChangeBounds();
            changeBounds.setDuration(qrCodeView.getResources().getInteger(R.integer.animation_duration_qr_popup_expand));
            changeBounds.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            changeBounds.excludeTarget(qrCodeView.binding.popup.singleLineText, true);
            TransitionManager.beginDelayedTransition(qrCodeView, changeBounds);
        }
        ((AbstractPopupPresenter) qrCodeView.presenter).onPopupHidden(qrCodeView.refreshingByOrientation);
    }


}
