/*
 * Builds and shows a camera smart-tip popup from a styled attribute set. initialize reads the
 * attributes into the public fields, and showPopup turns those fields into visibility, text,
 * padding and constraint changes on the binding's views. showPopup then positions and animates the
 * view and reports back to the presenter. initialize must run before showPopup, and setData must
 * come before initialize for its text fallback to take effect. setTipsMainImage only sticks if
 * called after initialize, which overwrites mainImage.
 */
package app.layer.smarttips;

import app.popup.DispatchTask;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import app.databinding.PopupBinding;

import app.camera.settings.ContextProvider;
import app.camera.settings.TipType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Optional;

import app.camera.events.ResourceIdGroups;

import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.FaceFocusDispatcher;
import app.camera2.VoiceAssistantManager;

import app.popup2.AbstractPopupPresenter;
import app.popup2.AbstractPopupView;

public final class SmartTipsView extends AbstractPopupView implements SmartTipsViewContract {
    private static final String TAG = "SmartTipsView";
    /**
     * Generated view binding; every layout method here reads and writes views through it, so it
     * must be assigned before initialize or showPopup runs.
     */
    public PopupBinding binding;
    public String buttonText;
    public boolean closeButtonVisible;
    /**
     * Fallback text, used by initialize only when the suggestion-text attribute has no string.
     */
    public CharSequence data;
    public String firstChoiceText;
    public boolean hasChoices;
    public boolean hasOkButton;
    public boolean isDarkTheme;
    public boolean isPopupStyle;
    public Drawable mainImage;
    /**
     * Read with a default of 1; showPopup changes the title view's height and line limit only when
     * this is greater than 1.
     */
    public int maxTitleLines;
    public String secondChoiceText;
    public String suggestionText;
    public Drawable suggestionImage;
    public String title;

    public SmartTipsView(Context context, TipType tipType) {
        super(context, tipType);
    }

    @Override
    public final void clear() {
        // Only cancels a pending hide; it resets none of the fields or view changes made by
        // showPopup.
        cancelHide();
    }

    /**
     * Static helper that lays out a tip with no title in one of two ways: a padded multi-row
     * layout, or a single line centred in the content area.
     */
    public static void updateNonTitleLayout(SmartTipsView view) {
        int leftPadding = view.getResources().getDimensionPixelSize(R.dimen.smart_tips_contents_start_padding_non_title);
        // getLineCount reports 0 until the text has been laid out, so a multi-line subtitle is
        // detected only when this runs after layout.
        if (view.hasChoices || view.hasOkButton || view.binding.subtitleText.getLineCount() > 1) {
            int offsetY = view.getResources().getDimensionPixelSize(R.dimen.smart_tips_contents_vertical_padding_non_title);
            view.binding.contentLayout.setPaddingRelative(leftPadding, offsetY, 0, offsetY);
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) view.binding.subtitleText.getLayoutParams();
            params.topMargin = 0;
            params.width = view.getResources().getDimensionPixelSize(R.dimen.smart_tips_description_width_non_title);
            view.binding.subtitleText.setLayoutParams(params);
            ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) view.binding.closeButton.getLayoutParams();
            // In the padded case, the close button gets the top-margin dimension on top and the
            // end-margin dimension on both end and bottom.
            params2.semSetMarginsRelative(0, view.getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_top_margin_non_title), view.getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title), view.getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title));
            view.binding.closeButton.setLayoutParams(params2);
            return;
        }
        view.binding.contentLayout.setPaddingRelative(leftPadding, 0, 0, 0);
        ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) view.binding.subtitleText.getLayoutParams();
        params3.topMargin = 0;
        params3.width = view.getResources().getDimensionPixelSize(R.dimen.smart_tips_description_width_non_title);
        // In ConstraintLayout, 0 is PARENT_ID, so topToTop and bottomToBottom pin the single-line
        // subtitle to the parent's top and bottom, centring it vertically.
        params3.topToTop = 0;
        params3.bottomToBottom = 0;
        view.binding.subtitleText.setLayoutParams(params3);
        ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) view.binding.closeButton.getLayoutParams();
        params4.semSetMarginsRelative(0, view.getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title), view.getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title), view.getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title));
        // The close button is also pinned to the parent's bottom, and uses the end margin on all
        // three sides, so it lines up with the centred text.
        params4.bottomToBottom = 0;
        view.binding.closeButton.setLayoutParams(params4);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch only for the two selfie tone tip types; for every
        // other tip type the event is left unhandled.
        return this.popup == TipType.SELFIE_TONE_V2_TIPS || this.popup == TipType.SELFIE_TONE_V3_TIPS;
    }

    /**
     * Keeps the two choice buttons mutually exclusive: true selects the left button and gives it
     * the selected text colour, and the right button gets the unselected colour; false swaps them.
     */
    public void setChoiceButtonSelected(boolean isSelected) {
        this.binding.leftButton.setSelected(isSelected);
        this.binding.leftButton.setTextColor(isSelected ? getResources().getColor(R.color.smart_tips_choice_button_text_selected_color, null) : getResources().getColor(R.color.smart_tips_choice_button_text_unselected_color, null));
        this.binding.rightButton.setSelected(!isSelected);
        this.binding.rightButton.setTextColor(isSelected ? getResources().getColor(R.color.smart_tips_choice_button_text_unselected_color, null) : getResources().getColor(R.color.smart_tips_choice_button_text_selected_color, null));
    }

    public void setData(CharSequence charSequence) {
        this.data = charSequence;
    }

    public void setTipsMainImage(int drawableResId) {
        this.mainImage = getContext().getDrawable(drawableResId);
    }

    /**
     * Computes the translationY used when verticalBias is not 0. For example, at orientation 0
     * with height 200 and an edit-filter margin of 24, the result is -224; for other tip types at
     * orientation 0 it is -200.
     */
    private float getCustomBottomMargin() {
        if (this.orientation != 0) {
            switch (this.popup) {
                case EDIT_FILTERS_DOWNLOAD_TIPS:
                case EDIT_CUSTOM_FILTERS_TIPS:
                    return -getResources().getDimension(R.dimen.smart_tips_edit_filters_landscape_bottom_margin);
                default:
                    float dimension = getResources().getDimension(R.dimen.overlay_layout_toast_top_margin);
                    // At orientations other than 0, a bias of 0 keeps the toast margin positive,
                    // and any other bias negates it.
                    if (CameraUtil.isFloatEqual(this.verticalBias, 0.0f)) {
                        return dimension;
                    }
                    return -dimension;
            }
        } else if (this.popup == TipType.EDIT_FILTERS_DOWNLOAD_TIPS || this.popup == TipType.EDIT_CUSTOM_FILTERS_TIPS) {
            return -this.height - getResources().getDimension(R.dimen.smart_tips_edit_ai_filters_vertical_bottom_margin);
        } else {
            return -this.height;
        }
    }

    /**
     * Applies the fields gathered by initialize to the views. The steps run in order: theme and
     * background, title, close button, main image, OK button, choices, suggestion, then position,
     * posted background, animation, accessibility, and finally the presenter callback.
     */
    public final void showPopup(boolean popupStyle, boolean darkTheme) {
        Log.v(TAG, "showSmartTipsPopup");
        this.isPopupStyle = popupStyle;
        this.isDarkTheme = darkTheme;
        this.binding.closeButton.setBackgroundResource(this.isDarkTheme ? R.drawable.camera_toast_close_dark : R.drawable.camera_toast_close);
        // Dark theme wins over popup style. Only the popup-style, non-dark case keeps a blur, and
        // it clears the background so the blurred foreground shows.
        if (this.isDarkTheme) {
            BlurHelper.clearBlur(this.binding.contentLayout);
            this.binding.contentLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_background_display_plus);
        } else if (!this.isPopupStyle) {
            BlurHelper.clearBlur(this.binding.contentLayout);
            this.binding.contentLayout.setBackground(this.background);
        } else {
            this.binding.contentLayout.setBackground(null);
            BlurHelper.applyBlurWithForeground(this.binding.contentLayout, this.offsetX, getResources().getDimension(R.dimen.gradient_stroke_width_thick));
        }
        // Without a title, the subtitle is widened to the non-title width, but only when there is
        // no suggestion image, because the suggestion branch below hides the subtitle anyway.
        if (this.title == null) {
            this.binding.footerText.setVisibility(View.GONE);
            if (this.suggestionImage == null) {
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) this.binding.subtitleText.getLayoutParams();
                params.width = getResources().getDimensionPixelSize(R.dimen.smart_tips_description_width_non_title);
                this.binding.subtitleText.setLayoutParams(params);
                this.binding.subtitleText.post(new SmartTipsDelayedAction(this, 1));
            }
        } else {
            this.binding.footerText.setText(this.title);
            if (this.maxTitleLines > 1) {
                ViewGroup.LayoutParams layoutParams = this.binding.footerText.getLayoutParams();
                // -2 is WRAP_CONTENT, so a multi-line title can grow, bounded by minHeight,
                // maxLines and an end ellipsis.
                layoutParams.height = -2;
                this.binding.footerText.setLayoutParams(layoutParams);
                this.binding.footerText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.smart_tips_title_height));
                this.binding.footerText.setMaxLines(this.maxTitleLines);
                this.binding.footerText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        if (!this.closeButtonVisible) {
            this.binding.closeButton.setVisibility(View.GONE);
        }
        // The log-video tip moves its image below the subtitle; other tips keep the image on top
        // and hang the subtitle below it.
        if (this.mainImage == null) {
            this.binding.iconView.setVisibility(View.GONE);
        } else if (this.popup == TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO) {
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) this.binding.iconView.getLayoutParams();
            params2.width = getResources().getDimensionPixelSize(R.dimen.smart_tips_log_video_main_image_width);
            params2.height = getResources().getDimensionPixelSize(R.dimen.smart_tips_log_video_main_image_height);
            params2.topToBottom = this.binding.subtitleText.getId();
            params2.topMargin = getResources().getDimensionPixelSize(R.dimen.smart_tips_log_video_main_image_top_margin);
            // -1 is ConstraintLayout's UNSET, which drops the image's end constraint.
            params2.endToEnd = -1;
            this.binding.iconView.setBackground(this.mainImage);
            this.binding.iconView.setLayoutParams(params2);
        } else {
            this.binding.iconView.setBackground(this.mainImage);
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) this.binding.subtitleText.getLayoutParams();
            params3.topToBottom = this.binding.iconView.getId();
            this.binding.subtitleText.setLayoutParams(params3);
        }
        if (this.hasOkButton) {
            // An empty button text is replaced by the localized "okay" string. The replacement is
            // stored back, so the content description set later uses it too.
            if (this.buttonText.isEmpty()) {
                this.buttonText = getResources().getString(R.string.okay);
            }
            this.binding.titleText.setText(this.buttonText);
        } else {
            this.binding.titleText.setVisibility(View.GONE);
        }
        if (this.hasChoices) {
            this.binding.footerLayout.setVisibility(View.VISIBLE);
            this.binding.leftButton.setText(this.firstChoiceText);
            this.binding.rightButton.setText(this.secondChoiceText);
            // The selfie tone tips keep the existing start and top padding, remove the end
            // padding, use the colour-tone bottom padding, and fix the subtitle height.
            if (TipType.SELFIE_TONE_V2_TIPS.equals(this.popup) || TipType.SELFIE_TONE_V3_TIPS.equals(this.popup)) {
                int paddingStart = this.binding.contentLayout.getPaddingStart();
                int paddingTop = this.binding.contentLayout.getPaddingTop();
                this.binding.contentLayout.setPaddingRelative(paddingStart, paddingTop, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.color_tone_layout_vertical_padding));
                int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.color_tone_layout_title_height);
                ViewGroup.MarginLayoutParams params4 = (ConstraintLayout.LayoutParams) this.binding.subtitleText.getLayoutParams();
                params4.height = dimensionPixelOffset;
                this.binding.subtitleText.setLayoutParams(params4);
            }
        } else {
            this.binding.footerLayout.setVisibility(View.GONE);
        }
        // A suggestion image turns the popup into a wrap-content chip with its own padding, and it
        // hides the close button even when closeButtonVisible is true.
        if (this.suggestionImage != null) {
            this.binding.closeButton.setVisibility(View.GONE);
            this.binding.subtitleText.setVisibility(View.GONE);
            this.binding.imageView.setBackground(this.suggestionImage);
            this.binding.summaryText.setText(this.suggestionText);
            ViewGroup.MarginLayoutParams params5 = (ConstraintLayout.LayoutParams) this.binding.contentLayout.getLayoutParams();
            params5.width = -2;
            params5.height = -2;
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.smart_tips_suggestion_text_vertical_padding);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.smart_tips_suggestion_text_start_padding);
            int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.smart_tips_suggestion_text_end_padding);
            this.binding.contentLayout.setPaddingRelative(dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize3, dimensionPixelSize);
            this.binding.contentLayout.setLayoutParams(params5);
        } else {
            this.binding.summaryText.setVisibility(View.GONE);
            this.binding.imageView.setVisibility(View.GONE);
        }
        // Position the tip vertically and apply the orientation-dependent background.
        AbstractPopupPresenter popupPresenter = (SmartTipsPresenter) this.presenter;
        int currentOrientation = this.orientation;
        int offset = (int) this.offsetY;
        int bottomMargin = (int) getCustomBottomMargin();
        ContextProvider contextProvider = popupPresenter.contextProvider;
        AbstractPopupView popupView = popupPresenter.popupView;
        // At orientation 0, the presenter's vertical offset is added; for example, offsetY 40 plus
        // an offset of 100 gives 140. Other orientations use offsetY alone.
        int topOffset = currentOrientation == 0 ? offset + popupPresenter.getVerticalOffset() : offset;
        SmartTipsViewContract contract = (SmartTipsViewContract) popupView;
        float topTranslationY = topOffset;
        float bottomTranslationY = bottomMargin;
        Camera camera = (Camera) contextProvider;
        int previewHeight = camera.getPreviewHeight();
        SmartTipsView tipsView = (SmartTipsView) contract;
        // A bias of 0 places the tip from the top. The log-video tip defers this to a layout
        // listener given the preview height, while other tips translate at once. Any other bias
        // uses getCustomBottomMargin.
        if (CameraUtil.isFloatEqual(tipsView.verticalBias, 0.0f)) {
            if (tipsView.popup == TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO) {
                tipsView.getViewTreeObserver().addOnGlobalLayoutListener(new SmartTipsLayoutListener(tipsView, previewHeight, topTranslationY));
            } else {
                tipsView.setTranslationY(topTranslationY);
            }
        } else {
            tipsView.setTranslationY(bottomTranslationY);
        }
        Rect previewRect = camera.previewLayoutManager.getPreviewRect();
        // In light theme, orientation 0 defers the background choice until after layout, since
        // applyPostedBackground needs the laid-out position. Other orientations only apply the
        // high-contrast background.
        if (!tipsView.isDarkTheme) {
            if (currentOrientation != 0) {
                if (tipsView.highContrast) {
                    tipsView.binding.contentLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_high_contrast_background);
                    tipsView.setElevation(0.0F);
                }
            } else {
                final SmartTipsView postedView = tipsView;
                final int postedOrientation = currentOrientation;
                tipsView.binding.contentLayout.post(() -> applyPostedBackground(postedView, previewRect, postedOrientation));
            }
        }
        // In dark theme, no view is passed to animateShow; otherwise the content layout is passed.
        if (this.isDarkTheme) {
            animateShow(null, new SmartTipsDelayedAction(this, 0));
        } else {
            animateShow(this.binding.contentLayout, new SmartTipsDelayedAction(this, 0));
        }
        if (this.hasOkButton) {
            // Adds the localized "button" word so screen readers announce the OK label as a
            // button.
            this.binding.titleText.setContentDescription(this.buttonText + ", " + getResources().getString(R.string.button));
        }
        switch (this.popup) {
            case BACK_NIGHT_MODE_SUGGESTION_TIPS:
            case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
                // The night-mode suggestion tips get a combined link description. Every tip type
                // then requests accessibility focus on the subtitle, and hands it to
                // FaceFocusDispatcher when the voice assistant is active.
                this.binding.subtitleText.setContentDescription(getResources().getString(R.string.smart_tips_bright_night_link) + ", " + getResources().getString(R.string.smart_tips_bright_night_link_tts) + ", " + getResources().getString(R.string.button));
                this.binding.subtitleText.semRequestAccessibilityFocus();
                if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
                    FaceFocusDispatcher.updateFocusedView(this.binding.subtitleText);
                    break;
                }
                break;
            default:
                this.binding.subtitleText.semRequestAccessibilityFocus();
                if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
                    FaceFocusDispatcher.updateFocusedView(this.binding.subtitleText);
                    break;
                }
                break;
        }
        ((SmartTipsPresenter) this.presenter).onPopupShown(this.refreshingByOrientation);
    }

    @Override
    public final void initialize() {
        // Reads every attribute while the typed array is open; the array is recycled at the end,
        // so any read must be placed before that call.
        this.binding.setViewModel((SmartTipsPresenter) this.presenter);
        this.styledAttributes = getContext().obtainStyledAttributes(this.styleResource, ResourceIdGroups.smartTipsAttrs);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Boolean attributes are read by comparing the coerced string with "true", so a missing
        // value, or any other text, counts as false.
        this.hasChoices = resolveTypedValue(10).coerceToString().equals("true");
        if (this.hasChoices) {
            // Choice texts are read only when choices are enabled; otherwise they stay null.
            this.firstChoiceText = (String) resolveTypedValue(3).string;
            this.secondChoiceText = (String) resolveTypedValue(4).string;
        }
        this.width = resolveTypedValue(16).getDimension(displayMetrics);
        this.offsetY = resolveTypedValue(19).getDimension(displayMetrics);
        this.height = resolveTypedValue(15).getDimension(displayMetrics);
        // A null attribute string falls back to the text given to setData. The result fills the
        // subtitle at once.
        this.suggestionText = Optional.ofNullable((String) resolveTypedValue(6).string).orElse(String.valueOf(this.data));
        this.binding.subtitleText.setText(this.suggestionText);
        this.title = (String) resolveTypedValue(22).string;
        this.maxTitleLines = this.styledAttributes.getInt(21, 1);
        this.closeButtonVisible = resolveTypedValue(11).coerceToString().equals("true");
        this.hasOkButton = resolveTypedValue(12).coerceToString().equals("true");
        this.buttonText = (String) resolveTypedValue(0).string;
        // Overwrites any earlier setTipsMainImage value.
        this.mainImage = resolveDrawable(9);
        this.suggestionImage = resolveDrawable(23);
        this.verticalBias = resolveTypedValue(20).getFloat();
        this.horizontalBias = resolveTypedValue(17).getFloat();
        this.background = resolveDrawable(2);
        // The resolved background is applied now and kept, because showPopup reapplies it in the
        // non-popup light theme.
        this.binding.contentLayout.setBackground(this.background);
        this.offsetX = resolveTypedValue(1).getDimension(displayMetrics);
        this.styledAttributes.recycle();
        ViewCompat.setAccessibilityDelegate(this.binding.subtitleText, new com.google.android.material.datepicker.h(3));
        ViewCompat.setAccessibilityDelegate(this.binding.closeButton, new com.google.android.material.datepicker.h(4));
    }

    /**
     * Was app.popup.DispatchTask kind 11, built only here: posted after layout in orientation 0
     * to set the popup background against the preview rect.
     */
    static void applyPostedBackground(SmartTipsView smartTipsView, Rect rect, int intArg) {
        // The action runs after layout, so it does nothing if the popup has started dismissing in
        // the meantime.
        if (!smartTipsView.isDismissing) {
            int offset = CameraUtil.getViewOffset(smartTipsView.binding.popupLayout, intArg,
                    smartTipsView.getRootView().getHeight());
            boolean beyondBounds = false;
            // The comparison depends on rotation. At rotation 0 the tip is beyond the preview when
            // offset < rect.top (e.g. 80 < 120); otherwise it is beyond when offset > rect.bottom.
            if (CameraUtil.isEqual(smartTipsView.rotation, 0.0F) ? offset < rect.top : offset > rect.bottom) {
                beyondBounds = true;
            }
            switch (smartTipsView.tipType) {
                case BACK_NIGHT_MODE_SUGGESTION_TIPS:
                case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
                    // Only the night-mode suggestion tips switch to the highlight background when
                    // beyond the preview.
                    if (beyondBounds) {
                        smartTipsView.binding.popupLayout.setBackground(smartTipsView.highlightBackground);
                    }
                    break;
                default:
                    break;
            }
            // High contrast applies only inside the preview, and it removes elevation. Every other
            // case, including high contrast beyond the preview, gets the toast elevation.
            if (!beyondBounds && smartTipsView.isHighContrast) {
                smartTipsView.binding.popupLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_high_contrast_background);
                smartTipsView.setElevation(0.0F);
            } else {
                smartTipsView.setElevation(smartTipsView.getResources().getDimension(R.dimen.overlay_layout_toast_elevation));
            }
        }
    }
}
