/*
 * Builds and drives one tip popup on the camera screen. The constructor inflates the bound layout
 * and wires the click handlers. initialize() then binds the presenter, reads the popup's styled
 * attributes into flags, strings and drawables, and installs accessibility delegates;
 * showSmartTipsPopup() lays out, animates in, arms an auto-hide timer and announces the content.
 * The layout follows the popup id and those flags, and most passes end by giving the presenter a
 * top margin and a signed bottom margin. Background, elevation and vertical offset depend on
 * orientation, the vertical bias and whether the popup lies inside the preview rectangle.
 */
package com.sec.android.app.camera.layer.popup.smarttips;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import app.camera.databinding.SmartTipsBinding;

import java.util.Optional;

public class SmartTipsView extends AbstractPopupView<SmartTipsContract.Presenter> implements SmartTipsContract.View {
    private static final String TAG = "SmartTipsView";

    /**
     * Auto-hide delays in milliseconds used by startHidePopupTimer: 7000 for the night and macro
     * mode suggestions and 5000 for the zoom rocker tip. Every other popup id gets no timer at
     * all.
     */
    private static final int MODE_SUGGESTION_GUIDE_TIMEOUT = 7000;
    private static final int ZOOM_ROCKER_TIPS_TIMEOUT = 5000;

    /**
     * Created in initView from the constructor, so it is non-null in every other method of this
     * class.
     */
    private SmartTipsBinding mViewBinding;

    /**
     * Fallback description text. It is only read inside loadStyleFromResource, so setData must be
     * called before initialize() for it to take effect.
     */
    private CharSequence mData;
    private String mTitleString;
    private String mDescriptionString;
    private String mConfirmButtonString;
    /**
     * These flags are set only in loadStyleFromResource, from the styled attributes.
     * mIsNeedChoiceButton stays false unless that attribute reads "true".
     */
    private boolean mIsNeedConfirmButton;
    private boolean mIsNeedCloseButton;
    private boolean mIsNeedChoiceButton = false;
    private String mChoiceButton1String;
    private String mChoiceButton2String;
    /**
     * A null main image hides the image view. A non-null try-use image switches updateLayout to
     * the compact suggestion layout, which hides the description and close button.
     */
    private Drawable mMainImage;
    private Drawable mTryUseImage;

    /**
     * Inflating here means the binding exists before initialize() or any presenter call reaches
     * this view.
     */
    public SmartTipsView(Context context, PopupId popupId) {
        super(context, popupId);
        initView();
    }

    /**
     * Only stored here. loadStyleFromResource uses it when the style has no description string.
     */
    @Override
    public void setData(CharSequence data) {
        mData = data;
    }

    /**
     * Keeps exactly one of the two choice buttons selected and mirrors the text colours. For
     * example, true selects button 1 with the selected colour and gives button 2 the unselected
     * colour; false does the reverse.
     */
    @Override
    public void setChoiceButtonSelected(boolean isLeftSelected) {
        mViewBinding.choiceButton1.setSelected(isLeftSelected);
        mViewBinding.choiceButton1.setTextColor(isLeftSelected ? getResources().getColor(R.color.smart_tips_choice_button_text_selected_color, null)
                : getResources().getColor(R.color.smart_tips_choice_button_text_unselected_color, null));

        mViewBinding.choiceButton2.setSelected(!isLeftSelected);
        mViewBinding.choiceButton2.setTextColor(isLeftSelected ? getResources().getColor(R.color.smart_tips_choice_button_text_unselected_color, null)
                : getResources().getColor(R.color.smart_tips_choice_button_text_selected_color, null));
    }

    /**
     * Without live blur, the static background and zero elevation are applied first, whatever the
     * orientation. A non-zero orientation then stops early, after at most a high-contrast swap.
     * Only portrait goes on to the position-based background check.
     */
    @Override
    public void updateBackground(int orientation, Rect previewLayoutRect) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_BLUR)) {
            mViewBinding.rootLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_background);
            mViewBinding.rootLayout.setElevation(0);
        }

        // In landscape, reduce-transparency only swaps in the high-contrast background. No
        // comparison with the preview rectangle is made.
        if (orientation != 0) {
            if (mIsReduceTransparency) {
                mViewBinding.rootLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_high_contrast_background);
                setElevation(0);
            }
            return;
        }

        // Posted so that the root layout has been laid out before its absolute Y position is
        // compared with the preview rectangle in isDarkMode.
        mViewBinding.rootLayout.post(() -> onBackgroundUpdate(orientation, previewLayoutRect));
    }

    /**
     * Stored as well as shown, so a later updateLayout that builds the try-use layout puts this
     * newer text into the suggestion text.
     */
    @Override
    public void updateDescription(String descriptionString) {
        mDescriptionString = descriptionString;
        mViewBinding.description.setText(descriptionString);
    }

    @Override
    public void updateSmartTipsLayout() {
        Log.v(TAG, "updateSmartTipsLayout");
        updateLayout();
    }

    /**
     * The order matters. The blur replaces the attribute background before layout. The hide timer
     * starts only when the show animation ends. The presenter is told last, along with whether
     * this show is a re-show after an orientation change.
     */
    @Override
    public void showSmartTipsPopup() {
        Log.v(TAG, "showSmartTipsPopup");

        applyPartialBlur();
        updateLayout();
        startShowAnimation(mViewBinding.rootLayout, () -> startHidePopupTimer());
        setContentDescriptionForTts();
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.popup_smart_tips, this, true);

        mViewBinding.rootLayout.setOnClickListener((v) -> onRootClick(v));
        mViewBinding.closeButton.setOnClickListener((v) -> onCloseClick(v));
        mViewBinding.confirmButton.setOnClickListener((v) -> onConfirmClick(v));
    }

    private void onRootClick(View view) {
        onPopupClick();
    }

    private void onCloseClick(View view) {
        onCloseButtonClick();
    }

    private void onConfirmClick(View view) {
        onConfirmButtonClick();
    }

    private void onDescriptionLinkClick() {
        mPresenter.onLinkClick();
    }

    /**
     * Second bounce stage: springs the scale back from 0.97 to 1.0 with an overshooting curve. The
     * link action runs only when this stage ends.
     */
    private void onBounceAnimationEnd() {
        animate()
            .withLayer()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(getResources().getInteger(R.integer.animation_duration_smart_tips_bounce_second_scale))
            .setInterpolator(new CustomPath(0.4f, 0.6f, 0.0f, 1.6f))
            .withEndAction(() -> onDescriptionLinkClick());
    }

    /**
     * The drawable background is cleared first, so only the blur effect, with the inherited corner
     * radius and a thick stroke, draws behind the content.
     */
    private void applyPartialBlur() {
        mViewBinding.rootLayout.setBackground(null);
        AnimationUtil.enablePartialBlur(mViewBinding.rootLayout, mBackgroundCornerRadius,
                getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    /**
     * Runs posted after the description width has been fixed, so getLineCount reflects the wrapped
     * text. With buttons or more than one line, the popup gets vertical padding and the close
     * button sits at top-end. A single line with no buttons gets start padding only, and both the
     * description and the close button are pinned to the parent's top and bottom so they centre
     * vertically.
     */
    private void applyNoTitleLayout() {
        int padding = getResources().getDimensionPixelSize(R.dimen.smart_tips_contents_start_padding_non_title);
        // The start padding is the default. It is replaced by the vertical padding value only in
        // this branch, where it is used as top and bottom padding.
        if (mIsNeedChoiceButton || mIsNeedConfirmButton || (mViewBinding.description.getLineCount() > 1)) {
            padding = getResources().getDimensionPixelSize(R.dimen.smart_tips_contents_vertical_padding_non_title);
            mViewBinding.rootLayout.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.smart_tips_contents_start_padding_non_title), padding, 0, padding);

            ViewGroup.MarginLayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.description.getLayoutParams();
            descriptionLayoutParams.topMargin = 0;
            descriptionLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.smart_tips_description_width_non_title);
            mViewBinding.description.setLayoutParams(descriptionLayoutParams);

            ViewGroup.MarginLayoutParams closeButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.closeButton.getLayoutParams();
            closeButtonLayoutParams.semSetMarginsRelative(0, getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_top_margin_non_title),
                    getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title),
                    getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title));
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                int topMargin = getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_top_margin_non_title);
                // On tablets the close-button top margin is forced to be non-positive. For
                // example, 12 becomes -12, while 0 or a negative value is kept as is.
                topMargin = (topMargin > 0) ? topMargin * -1 : topMargin;
                closeButtonLayoutParams.semSetMarginsRelative(0, topMargin,
                        getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title),
                        getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title));
            }
            mViewBinding.closeButton.setLayoutParams(closeButtonLayoutParams);
        } else {
            // The value passed to 0 for topToTop and bottomToBottom below is ConstraintLayout's
            // parent id. The description is therefore constrained to both parent edges and centres
            // vertically.
            mViewBinding.rootLayout.setPaddingRelative(padding, 0, 0, 0);

            ViewGroup.MarginLayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.description.getLayoutParams();
            descriptionLayoutParams.topMargin = 0;
            descriptionLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.smart_tips_description_width_non_title);
            ((ConstraintLayout.LayoutParams) descriptionLayoutParams).topToTop = 0;
            ((ConstraintLayout.LayoutParams) descriptionLayoutParams).bottomToBottom = 0;
            mViewBinding.description.setLayoutParams(descriptionLayoutParams);

            ConstraintLayout.LayoutParams closeButtonLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.closeButton.getLayoutParams();
            closeButtonLayoutParams.semSetMarginsRelative(0, getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title),
                    getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title),
                    getResources().getDimensionPixelSize(R.dimen.smart_tips_close_button_end_margin_non_title));
            closeButtonLayoutParams.bottomToBottom = 0;
            mViewBinding.closeButton.setLayoutParams(closeButtonLayoutParams);
        }
    }

    /**
     * Reads the popup's styled attributes from mStyleResourceId into the fields that updateLayout
     * consumes. The typed array is recycled at the end, so every attribute read must stay above
     * that call. The boolean flags compare the coerced string with "true"; any other value,
     * including a missing one, gives false.
     */
    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        mIsNeedChoiceButton = getAttributeValue(R.styleable.Popup_needChoiceButton).coerceToString().equals("true") ? true : false;
        if (mIsNeedChoiceButton) {
            mChoiceButton1String = (String) getAttributeValue(R.styleable.Popup_choiceButton1StringResId).string;
            mChoiceButton2String = (String) getAttributeValue(R.styleable.Popup_choiceButton2StringResId).string;
        }

        // The styled background is used only when live blur and the 3D surface transition flag are
        // both enabled and Util does not report desktop mode. Otherwise a fixed non-blur toast
        // background is used.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_BLUR) && !Util.isDexDesktopMode(getContext()) && ConfigHolder.isEnabled(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            mPortraitBackground = getAttributeDrawable(R.styleable.Popup_backgroundResId);
        } else {
            mPortraitBackground = getResources().getDrawable(R.drawable.blur_unsupported_popup_layer_toast_background);
        }
        mPortraitEndMargin = getAttributeValue(R.styleable.Popup_portraitEndMarginResId).getDimension(dm);
        mPortraitTopMargin = getAttributeValue(R.styleable.Popup_portraitTopMarginResId).getDimension(dm);
        mPortraitBottomMargin = getAttributeValue(R.styleable.Popup_portraitBottomMarginResId).getDimension(dm);

        mDescriptionString = (String) getAttributeValue(R.styleable.Popup_descriptionStringResId).string;
        // If the style supplies no description string, the text passed to setData is used instead.
        mDescriptionString = Optional.ofNullable(mDescriptionString).orElse(String.valueOf(mData));
        mViewBinding.description.setText(mDescriptionString);

        mTitleString = (String) getAttributeValue(R.styleable.Popup_titleStringResId).string;
        mIsNeedCloseButton = getAttributeValue(R.styleable.Popup_needCloseButton).coerceToString().equals("true") ? true : false;
        mIsNeedConfirmButton = getAttributeValue(R.styleable.Popup_needConfirmButton).coerceToString().equals("true") ? true : false;
        mConfirmButtonString = (String) getAttributeValue(R.styleable.Popup_ConfirmButtonStringResId).string;
        mMainImage = getAttributeDrawable(R.styleable.Popup_mainImageResId);
        mTryUseImage = getAttributeDrawable(R.styleable.Popup_tryUseImageResId);
        mPortraitVerticalBias = getAttributeValue(R.styleable.Popup_portraitVerticalBias).getFloat();
        mPortraitHorizontalBias = getAttributeValue(R.styleable.Popup_portraitHorizontalBias).getFloat();

        // This background is temporary. applyPartialBlur replaces it when the popup is shown.
        mViewBinding.rootLayout.setBackground(mPortraitBackground);
        mBackgroundCornerRadius = getAttributeValue(R.styleable.Popup_backgroundCornerRadius).getDimension(dm);

        mStyledAttributes.recycle();
    }

    /**
     * Returns a signed bottom margin for the presenter, checked in order. First, tablets showing
     * the listed selfie and filter tips, in any orientation. Then any non-portrait orientation.
     * Then portrait, per popup id. Most branches negate a positive dimension. In landscape the
     * default case returns the toast margin positive when the vertical bias is 0 and negative
     * otherwise.
     */
    private float getCustomBottomMargin() {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && (mPopupId == PopupId.SELFIE_TONE_V2_TIPS ||
                                                            mPopupId == PopupId.SELFIE_TONE_V3_TIPS ||
                                                            mPopupId == PopupId.SELFIE_TONE_TIPS ||
                                                            mPopupId == PopupId.RECORDING_360_BT_MIC_TIPS ||
                                                            mPopupId == PopupId.SELFIE_ANGLE_TIPS ||
                                                            mPopupId == PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)) {
            // In bubble mode the margin also clears the centre menu button's touch area: the
            // negated sum of the two dimensions.
            if (mPresenter.isBubbleMode()) {
                return -getResources().getDimension(R.dimen.smart_tips_bottom_margin)
                        - getResources().getDimension(R.dimen.base_menu_center_button_touch_area_size);
            } else {
                // On tablets, only the edit-filters download tip at orientation 90 uses the
                // landscape edit-filters margin. All other cases here use the standard tips
                // margin.
                return -((mOrientation == 90 && mPopupId == PopupId.EDIT_FILTERS_DOWNLOAD_TIPS)
                        ? getResources().getDimension(R.dimen.smart_tips_edit_filters_landscape_bottom_margin)
                        : getResources().getDimension(R.dimen.smart_tips_bottom_margin));
            }
        }

        if (mOrientation != 0) {
            switch (mPopupId) {
            case EDIT_FILTERS_DOWNLOAD_TIPS:
            case EDIT_CUSTOM_FILTERS_TIPS:
                return -getResources().getDimension(R.dimen.smart_tips_edit_filters_landscape_bottom_margin);
            default:
                float toastBottomMargin = (ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET))
                        ? getResources().getDimension(R.dimen.overlay_layout_toast_top_margin_delta)
                        : getResources().getDimension(R.dimen.overlay_layout_toast_top_margin);
                return Util.floatEquals(mPortraitVerticalBias, 0.0f) ? toastBottomMargin : -toastBottomMargin;
            }
        }

        switch (mPopupId) {
        case EDIT_FILTERS_DOWNLOAD_TIPS:
        case EDIT_CUSTOM_FILTERS_TIPS:
            // With either AI filter feature enabled, the portrait filter tips sit higher by the
            // extra AI filter margin on top of the attribute margin.
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER) ||
                    ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
                return -mPortraitBottomMargin - getResources().getDimension(R.dimen.smart_tips_edit_ai_filters_vertical_bottom_margin);
            } else {
                return -mPortraitBottomMargin;
            }
        default:
            return -mPortraitBottomMargin;
        }
    }

    /**
     * A vertical bias of 0 means the popup is top-anchored and takes the top value; any other bias
     * takes the bottom value. For the log-video tip, the offset waits for the first global layout
     * so the popup's height is known. The listener removes itself, so it runs once.
     */
    @Override
    public void setMargin(float portraitLandscapeMarginTop, float portraitLandscapeBottomMargin, float landscapeReverseMarginTop, float landscapeReverseBottomMargin, int windowWidth) {
        if (Util.floatEquals(mPortraitVerticalBias, 0.0f)) {
            if (mPopupId == PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (mOrientation != 0) {
                            // Centres the popup along windowWidth using integer division. For
                            // example, a width of 1080 and a height of 300 give 540 - 150 = 390.
                            setTranslationY(windowWidth / 2 - mViewBinding.rootLayout.getHeight() / 2);
                        } else {
                            setTranslationY(portraitLandscapeMarginTop);
                        }
                    }
                });
            } else {
                setTranslationY(portraitLandscapeMarginTop);
            }
        } else {
            setTranslationY(portraitLandscapeBottomMargin);
        }
    }

    /**
     * True when the popup lies outside the preview. For a top-anchored popup that means above the
     * preview's top; otherwise it means below its bottom. For example, bias 0, yPos 80 and a
     * preview top of 120 give true.
     */
    private boolean isDarkMode(int orientation, Rect previewLayoutRect) {
        int yPos = Util.getViewAbsolutePositionY(mViewBinding.rootLayout, orientation, getRootView().getHeight());
        if (Util.floatEquals(mPortraitVerticalBias, 0.0f)) {
            return (yPos < previewLayoutRect.top);
        } else {
            return (yPos > previewLayoutRect.bottom);
        }
    }

    /**
     * Only the night-mode suggestion tips change their background by position. Outside the preview
     * they get either the non-blur background or the attribute background, depending on live-blur
     * support.
     */
    private void updateSmartTipsBackground(int orientation, Rect previewLayoutRect) {
        boolean isDarkMode = isDarkMode(orientation, previewLayoutRect);

        switch (mPopupId) {
        case BACK_NIGHT_MODE_SUGGESTION_TIPS:
        case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
            if (isDarkMode) {
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_BLUR)) {
                    mViewBinding.rootLayout.setBackgroundResource(R.drawable.partial_blur_unsupported_background);
                } else {
                    mViewBinding.rootLayout.setBackground(mPortraitBackground);
                }
            }
            break;
        default:
            break;
        }

        // Inside the preview with reduce-transparency on, the popup gets the high-contrast
        // background and no elevation. Every other case gets the toast elevation, including
        // reduce-transparency when the popup is outside the preview.
        if (!isDarkMode && mIsReduceTransparency) {
            mViewBinding.rootLayout.setBackgroundResource(R.drawable.popup_layer_smart_tips_high_contrast_background);
            setElevation(0);
        } else {
            setElevation(getResources().getDimension(R.dimen.overlay_layout_toast_elevation));
        }
    }

    /**
     * The presenter is told first. The hide animation then runs right away instead of waiting for
     * any auto-hide timer.
     */
    private void onCloseButtonClick() {
        mPresenter.onCloseButtonClick();
        startHideAnimation();
    }

    private void onConfirmButtonClick() {
        mPresenter.onLinkClick();
    }

    /**
     * Night-mode tips play the bounce, which triggers the link when it ends. Other tips act on a
     * body tap only when there is no confirm button; otherwise the confirm button carries that
     * action.
     */
    private void onPopupClick() {
        if (mPopupId == PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS ||
                mPopupId == PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS) {
            startModePopupClickAnimation();
        } else {
            if (!mIsNeedConfirmButton) {
                mPresenter.onLinkClick();
            }
        }
    }

    /**
     * The confirm button is announced as its text followed by the "button" string. The zoom rocker
     * tip neither requests accessibility focus nor records a focused view. Every other id requests
     * focus on the description, and records it with AccessibilityFocusManager when a screen reader
     * is on.
     */
    private void setContentDescriptionForTts() {
        if (mIsNeedConfirmButton) {
            mViewBinding.confirmButton.setContentDescription(mConfirmButtonString + ", " + getResources().getString(R.string.button));
        }

        switch (mPopupId) {
        case BACK_NIGHT_MODE_SUGGESTION_TIPS:
        case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
            // Night-mode tips replace the description's spoken text with the link label, its extra
            // TTS phrase and the "button" string, so it is announced as an actionable control.
            mViewBinding.description.setContentDescription(getResources().getString(R.string.smart_tips_bright_night_link) + ", " +
                    getResources().getString(R.string.smart_tips_bright_night_link_tts) + ", " +
                    getResources().getString(R.string.button));
            // to request a11y focus
            mViewBinding.description.semRequestAccessibilityFocus();
            if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                AccessibilityFocusManager.setFocusedView(mViewBinding.description);
            }
            break;
        case ZOOM_ROCKER_TIPS:
            break;
        default:
            // to request a11y focus
            mViewBinding.description.semRequestAccessibilityFocus();
            if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                AccessibilityFocusManager.setFocusedView(mViewBinding.description);
            }
            break;
        }
    }

    /**
     * For the listed ids, the root layout's constraints are copied, the description's end
     * constraint is removed, and the set is applied back. The description is then no longer
     * bounded on its end side.
     */
    private void updateConstraintChain() {
        switch (mPopupId) {
        case EDIT_FILTERS_DOWNLOAD_TIPS:
        case EDIT_CUSTOM_FILTERS_TIPS:
        case SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO:
        case SELFIE_CAPTURE_TIPS_CAPTURE:
        case DIRTY_LENS_TIPS:
        case SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS:
        case SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS:
        case HIGH_RESOLUTION_ZOOMING_TIPS:
        case ULTRA_HIGH_RESOLUTION_TIPS:
            // detach the description's end constraint
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mViewBinding.rootLayout);
            constraintSet.clear(mViewBinding.description.getId(), ConstraintSet.END);
            constraintSet.applyTo(mViewBinding.rootLayout);
            break;
        default:
            break;
        }
    }

    /**
     * Applies the loaded attributes to the views and then reports margins to the presenter. This
     * method only ever hides the title, close button, image, confirm button, suggestion text and
     * try-use image; nothing here makes them visible again on a later call. A null title triggers
     * the no-title layout pass.
     */
    private void updateLayout() {
        if (mTitleString == null) {
            mViewBinding.title.setVisibility(View.GONE);
            updateLayoutParamsWithoutTitle();
        } else {
            mViewBinding.title.setText(mTitleString);
        }

        if (!mIsNeedCloseButton) {
            mViewBinding.closeButton.setVisibility(View.GONE);
        }

        if (mMainImage == null) {
            mViewBinding.mainImage.setVisibility(View.GONE);
        } else {
            // The log-video tip moves its main image below the description, at a fixed size and
            // top margin, and frees its end constraint. Other tips put the description below the
            // image instead.
            if (mPopupId == PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO) {
                ConstraintLayout.LayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.mainImage.getLayoutParams();
                descriptionLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.smart_tips_log_video_main_image_width);
                descriptionLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.smart_tips_log_video_main_image_height);
                descriptionLayoutParams.topToBottom = mViewBinding.description.getId();
                descriptionLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.smart_tips_log_video_main_image_top_margin);
                descriptionLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

                mViewBinding.mainImage.setBackground(mMainImage);
                mViewBinding.mainImage.setLayoutParams(descriptionLayoutParams);
            } else {
                mViewBinding.mainImage.setBackground(mMainImage);

                ConstraintLayout.LayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.description.getLayoutParams();
                descriptionLayoutParams.topToBottom = mViewBinding.mainImage.getId();
                mViewBinding.description.setLayoutParams(descriptionLayoutParams);
            }
        }

        if (mIsNeedConfirmButton) {
            // An empty confirm string is replaced by the "okay" string and stored, so the TTS text
            // set later in showSmartTipsPopup uses the same label.
            if (mConfirmButtonString.isEmpty()) {
                mConfirmButtonString = getResources().getString(R.string.okay);
            }
            mViewBinding.confirmButton.setText(mConfirmButtonString);
        } else {
            mViewBinding.confirmButton.setVisibility(View.GONE);
        }

        if (mIsNeedChoiceButton) {
            mViewBinding.choiceButtonGroup.setVisibility(View.VISIBLE);
            mViewBinding.choiceButton1.setText(mChoiceButton1String);
            mViewBinding.choiceButton2.setText(mChoiceButton2String);
            updateSelfieToneLayout();
        } else {
            mViewBinding.choiceButtonGroup.setVisibility(View.GONE);
        }

        // Try-use layout: the close button and description are hidden, and the description text
        // moves into the suggestion text. The root wraps its content with its own paddings. On RTL
        // tablets the image is rotated 180 degrees to face the other way.
        if (mTryUseImage != null) {
            mViewBinding.closeButton.setVisibility(View.GONE);
            mViewBinding.description.setVisibility(View.GONE);
            mViewBinding.tryUseImage.setBackground(mTryUseImage);
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && Util.isLocaleRTL()) {
                mViewBinding.tryUseImage.setRotation(180);
            }
            mViewBinding.suggestionText.setText(mDescriptionString);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.rootLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            int verticalPadding = getResources().getDimensionPixelSize(R.dimen.smart_tips_suggestion_text_vertical_padding);
            int startPadding = getResources().getDimensionPixelSize(R.dimen.smart_tips_suggestion_text_start_padding);
            int endPadding = getResources().getDimensionPixelSize(R.dimen.smart_tips_suggestion_text_end_padding);
            mViewBinding.rootLayout.setPaddingRelative(startPadding, verticalPadding, endPadding, verticalPadding);
            mViewBinding.rootLayout.setLayoutParams(layoutParams);
        } else {
            mViewBinding.suggestionText.setVisibility(View.GONE);
            mViewBinding.tryUseImage.setVisibility(View.GONE);
        }

        // On tablets the top margin from the style is replaced on every layout pass, before it is
        // reported below.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mPortraitTopMargin = getResources().getDimension(R.dimen.smart_tips_margin_top);
        }

        // On tablets the night and macro suggestion tips only refresh their background against the
        // current preview rectangle, and skip the margin report. Everywhere else the presenter
        // receives both margins truncated toward zero, for example -37.6f becomes -37.
        if ((mPopupId == PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS) ||
                (mPopupId == PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS) ||
                (mPopupId == PopupId.MACRO_MODE_SUGGESTION_TIPS)) {
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                CameraContext cameraContext = (CameraContext) getContext();
                updateBackground(mOrientation, cameraContext.getPreviewManager().getPreviewLayoutRect());
            } else {
                mPresenter.onUpdateLayout(mOrientation, (int) mPortraitTopMargin, (int) getCustomBottomMargin());
            }
        } else {
            mPresenter.onUpdateLayout(mOrientation, (int) mPortraitTopMargin, (int) getCustomBottomMargin());
        }
    }

    /**
     * Only the V2 and V3 selfie tone tips are changed. The current start and top padding are kept,
     * the end padding is cleared, the bottom padding is fixed, and the description gets a fixed
     * height to line up with the choice buttons.
     */
    private void updateSelfieToneLayout() {
        if (!(PopupId.SELFIE_TONE_V2_TIPS.equals(mPopupId) || PopupId.SELFIE_TONE_V3_TIPS.equals(mPopupId))) {
            return;
        }

        int start = mViewBinding.rootLayout.getPaddingStart();
        int top = mViewBinding.rootLayout.getPaddingTop();
        int bottom = getContext().getResources().getDimensionPixelOffset(R.dimen.color_tone_layout_vertical_padding);
        mViewBinding.rootLayout.setPaddingRelative(start, top, 0, bottom);

        int height = getResources().getDimensionPixelOffset(R.dimen.color_tone_layout_title_height);
        ViewGroup.MarginLayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.description.getLayoutParams();
        descriptionLayoutParams.height = height;
        mViewBinding.description.setLayoutParams(descriptionLayoutParams);
    }

    /**
     * Runs at the end of the show animation. A re-show caused by an orientation change leaves the
     * hide state untouched. Otherwise any pending hide is cleared before the id-specific delay is
     * posted.
     */
    private void startHidePopupTimer() {
        if (!mIsRefreshByOrientation) {
            clearHideAnimation();
            switch (mPopupId) {
            case BACK_NIGHT_MODE_SUGGESTION_TIPS:
            case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
            case MACRO_MODE_SUGGESTION_TIPS:
                postDelayed(mPopupHideAnimationRunnable, MODE_SUGGESTION_GUIDE_TIMEOUT);
                break;
            case ZOOM_ROCKER_TIPS:
                postDelayed(mPopupHideAnimationRunnable, ZOOM_ROCKER_TIPS_TIMEOUT);
                break;
            default:
                break;
            }
        }
    }

    /**
     * The presenter is bound before the attributes are read. The two delegates record the
     * description or close button in AccessibilityFocusManager whenever a screen reader moves
     * focus onto it, then fall through to the default handling.
     */
    @Override
    public void initialize() {
        mViewBinding.setPresenter(mPresenter);
        loadStyleFromResource();

        ViewCompat.setAccessibilityDelegate(mViewBinding.description, new AccessibilityDelegateCompat() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        ViewCompat.setAccessibilityDelegate(mViewBinding.closeButton, new AccessibilityDelegateCompat() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    @Override
    public void clear() {
        clearHideAnimation();
    }

    /**
     * Returns true only for the V2 and V3 selfie tone tips, which marks their touches as consumed.
     * All other ids return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return (mPopupId == PopupId.SELFIE_TONE_V2_TIPS ||
                mPopupId == PopupId.SELFIE_TONE_V3_TIPS);
    }

    /**
     * Skipped for the try-use layout, whose description is hidden. The width is set now, and
     * applyNoTitleLayout is posted so the line count it reads is measured at this width.
     */
    private void updateLayoutParamsWithoutTitle() {
        if (mTryUseImage != null) {
            return;
        }

        ViewGroup.MarginLayoutParams descriptionLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.description.getLayoutParams();
        descriptionLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.smart_tips_description_width_non_title);
        mViewBinding.description.setLayoutParams(descriptionLayoutParams);

        mViewBinding.description.post(() -> applyNoTitleLayout());
    }

    /**
     * First bounce stage. The scale is reset so that a repeated tap starts from 1.0. The popup
     * then shrinks to 0.97 and chains into the second stage.
     */
    private void startModePopupClickAnimation() {
        // to reset
        setScaleX(1.0f);
        setScaleY(1.0f);

        animate()
            .withLayer()
            .scaleX(0.97f)
            .scaleY(0.97f)
            .setDuration(getResources().getInteger(R.integer.animation_duration_smart_tips_bounce_first_scale))
            .setInterpolator(new CustomPath(0.2f, 0.2f, 0.0f, 1.2f))
            .withEndAction(() -> onBounceAnimationEnd());
    }

    /**
     * Adjusts the biases per popup id before the base class applies them. On tablets the selfie
     * and 360 mic tips go to the bottom with a bias of 1.0. The night and macro tips centre
     * vertically and sit at the end for orientation -90, otherwise at the start.
     */
    @Override
    public void applyBias() {
        switch (mPopupId) {
        case SELFIE_TONE_TIPS:
        case RECORDING_360_BT_MIC_TIPS:
        case SELFIE_ANGLE_TIPS:
        case SELFIE_TONE_V2_TIPS:
        case SELFIE_TONE_V3_TIPS:
            mPortraitVerticalBias = ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) ? 1.0f : mPortraitVerticalBias;
            break;
        case BACK_NIGHT_MODE_SUGGESTION_TIPS:
        case FRONT_NIGHT_MODE_SUGGESTION_TIPS:
        case MACRO_MODE_SUGGESTION_TIPS:
            if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
                mPortraitVerticalBias = 0.5f;
                mPortraitHorizontalBias = mOrientation == -90 ? 1.0f : 0.0f;
            }
            break;
        default:
            break;
        }
        super.applyBias();
    }

    /**
     * Runs from the post in updateBackground, after layout, so the position check sees the
     * measured root layout.
     */
    private void onBackgroundUpdate(int orientation, Rect previewLayoutRect) {
        updateSmartTipsBackground(orientation, previewLayoutRect);
    }
}
