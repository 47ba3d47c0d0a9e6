/*
 * Shows a text toast in the camera popup layer. Style attributes supply its text, color, margins,
 * vertical bias and hide timeout. showToastPopup posts a layout update on the main thread; that
 * update fills the text, chooses padding and background, reports the line count to the presenter,
 * and starts the show animation with a runnable that arms the hide timer. For some popups the hide
 * timer keeps waiting in 100 ms steps while a screen reader is still speaking. One main-looper
 * Handler holds every pending update, speech-check and hide callback, and hideView and clear
 * remove them.
 */
package com.sec.android.app.camera.layer.popup.toast;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import app.camera.databinding.DescriptionBinding;

import java.util.Optional;

public class ToastView extends AbstractPopupView<ToastContract.Presenter> implements ToastContract.View {
    /**
     * A description with more lines than this gets the larger over-single-line vertical padding.
     */
    private static final int LINE_COUNT_CONDITION_FOR_SMALL_VERTICAL_PADDING = 1;
    /**
     * Delay in milliseconds between speech checks; each check also subtracts this from the
     * remaining hide timeout.
     */
    private static final int TEXT_TO_SPEECH_CHECKING_INTERVAL = 100;
    private final Handler mHandler;
    private boolean mIsDarkMode;
    private boolean mIsNeedCustomMargin = false;
    private boolean mIsPartialBlur;
    /**
     * Action 1 runs updateToastLayout; action 0 runs startHideToastPopupTimer again.
     */
    private final Runnable mUpdateToastLayoutRunnable;
    private final Runnable mSpeechCheckRunnable;
    private CharSequence mData;
    private DescriptionBinding mViewBinding;

    private int mDescriptionColor;
    private CharSequence mSubData;
    private TextToSpeech mTextToSpeech;

    public ToastView(Context context, PopupId id) {
        super(context, id);

        // The handler and both runnables must exist before init, and every callback runs on the
        // main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mUpdateToastLayoutRunnable = new ToastActionRunnable(this, 1);
        mSpeechCheckRunnable = new ToastActionRunnable(this, 0);

        init();
    }

    public static void runUpdateToastLayout(ToastView view) {
        view.updateToastLayout();
    }

    public static void runStartHideTimer(ToastView view) {
        view.startHideToastPopupTimer();
    }

    private Drawable getBackgroundDrawable() {
        // Priority order: dark mode, then reduce transparency, then partial blur when live blur is
        // supported, which sets no drawable so the blur shows through, then the style's portrait
        // background.
        if (mIsDarkMode) {
            return getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background);
        } else if (mIsReduceTransparency) {
            return getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background);
        } else if (mIsPartialBlur && ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_BLUR)) {
            return null;
        } else {
            return mPortraitBackground;
        }
    }

    private void hideHelpGuideToast() {
        // Clears this view's accessibility focus and hands it to the center button, so focus does
        // not stay on a view that is going away.
        semClearAccessibilityFocus();
        mPresenter.requestCenterButtonFocus();
    }

    private void inflateLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(
                layoutInflater, R.layout.popup_toast, this, true, defaultComponent);
    }

    private void init() {
        inflateLayout();

        // Text-to-speech is created only if a screen reader is on at construction time; otherwise
        // mTextToSpeech stays null and the hide timer never waits for speech.
        if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
            mTextToSpeech = new TextToSpeech(getContext().getApplicationContext(), null);
        }
    }

    private boolean isAccessibilityFocusRequested() {
        // Popups are matched by their position in the PopupId enum
        switch (mPopupId.ordinal()) {
            // Adding or reordering PopupId constants changes which popups match here.
            case 37:
            case 38:
            case 64:
            case 67:
                return true;
            default:
                return false;
        }
    }

    private void storeToastText(String description) {
        mData = description;
    }

    private void loadStyleFromResource() {
        // Every attribute must be read before mStyledAttributes is recycled at the end of this
        // method.
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, R.styleable.Popup);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        TypedValue attribute;
        attribute = getAttributeValue(R.styleable.Popup_descriptionColorResId);
        setDescriptionColor(attribute.resourceId);
        mPortraitVerticalBias = getAttributeValue(R.styleable.Popup_portraitVerticalBias).getFloat();
        // The style's own background is used only with live blur, outside DeX desktop mode, and
        // with the 3D surface transition flag; otherwise a fixed non-blur drawable is used.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIVE_BLUR) &&
                Util.isDexDesktopMode(getContext()) == false &&
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG)) {
            mPortraitBackground = getAttributeDrawable(R.styleable.Popup_backgroundResId);
        } else {
            mPortraitBackground = getResources().getDrawable(R.drawable.blur_unsupported_popup_layer_toast_background);
        }
        mPortraitTopMargin = getAttributeValue(R.styleable.Popup_portraitTopMarginResId).getDimension(metrics);
        // On delta tablets the top margin is swapped only when the style gave the default value,
        // so a custom value is kept.
        if (ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET) && mPortraitTopMargin == getResources().getDimension(R.dimen.overlay_layout_toast_top_margin)) {
            mPortraitTopMargin = getResources().getDimension(R.dimen.overlay_layout_toast_top_margin_delta);
        }
        mPortraitBottomMargin = getAttributeValue(R.styleable.Popup_portraitBottomMarginResId).getDimension(metrics);
        mHideTimeOut = getAttributeValue(R.styleable.Popup_hideTimeOut).data;

        TypedValue needCustomBottomMarginAttribute = getAttributeValue(R.styleable.Popup_needCustomBottomMargin);
        // The flag is true only when the attribute's string form is exactly "true".
        mIsNeedCustomMargin = needCustomBottomMarginAttribute.coerceToString().equals("true");

        // A style without a description string leaves the current mData as it is.
        Optional.ofNullable((String) getAttributeValue(R.styleable.Popup_descriptionStringResId).string)
                .ifPresent(it -> {
                    storeToastText(it);
                });

        mStyledAttributes.recycle();
    }

    private void setContentDescriptionForTts() {
        if (isAccessibilityFocusRequested()) {
            semRequestAccessibilityFocus();
            if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                AccessibilityFocusManager.setFocusedView(this);
            }
        }
    }

    private void setDarkMode(boolean isDarkMode) {
        mIsDarkMode = isDarkMode;
        updateToastBackground();
        if (mIsDarkMode) {
            AnimationUtil.disablePartialBlur(this);
        } else if (mIsPartialBlur) {
            AnimationUtil.enablePartialBlur(this, getResources().getDimension(R.dimen.popup_layer_toast_background_radius));
        }
    }

    private void setDescriptionColor(int resId) {
        mDescriptionColor = getResources().getColor(resId, null);
    }

    private void startHideToastPopupTimer() {
        // A refresh caused by an orientation change never arms the timer, so the toast stays until
        // something else hides it.
        if (mIsRefreshByOrientation) {
            return;
        }

        clearHideAnimation();
        // A timeout of 0 means the toast is never auto-hidden.
        if (mHideTimeOut != 0) {
            // While the screen reader is still speaking, check again later instead of hiding
            if (mTextToSpeech != null && mTextToSpeech.isSpeaking() && isAccessibilityFocusRequested()) {
                mHandler.removeCallbacks(mSpeechCheckRunnable);
                mHandler.postDelayed(mSpeechCheckRunnable, TEXT_TO_SPEECH_CHECKING_INTERVAL);
                // The wait uses up the timeout: with 150 ms left, the first check leaves 50 and
                // the next gives -50, which is clamped to 1. The value stays non-zero, so once
                // speech stops the hide is posted after 1 ms instead of being skipped.
                mHideTimeOut -= TEXT_TO_SPEECH_CHECKING_INTERVAL;
                if (mHideTimeOut <= 0) {
                    mHideTimeOut = 1;
                }
            } else {
                // Removing before posting keeps only one pending hide, so a new call restarts the
                // countdown.
                mHandler.removeCallbacks(mPopupHideAnimationRunnable);
                mHandler.postDelayed(mPopupHideAnimationRunnable, mHideTimeOut);
            }
        }
    }

    private void updatePadding() {
        int padding;
        if (mViewBinding.descriptionView.getLineCount() > LINE_COUNT_CONDITION_FOR_SMALL_VERTICAL_PADDING) {
            padding = (int) getContext().getResources().getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin_over_single_line);
        } else {
            padding = (int) getContext().getResources().getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin);
        }

        int paddingStart = mViewBinding.constraintLayout.getPaddingStart();
        // Only the vertical padding changes; the start padding is reused for both sides.
        mViewBinding.constraintLayout.setPadding(paddingStart, padding, paddingStart, padding);
    }

    private void updateToastBackground() {
        mViewBinding.constraintLayout.setBackground(getBackgroundDrawable());
    }

    private void updateToastLayout() {
        mViewBinding.descriptionView.setText(mData);
        mViewBinding.descriptionView.setTextColor(mDescriptionColor);
        updateToastBackground();
        // The text may be as wide as the toast's maximum width minus a side margin on each side.
        mViewBinding.descriptionView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_max_width)
                - getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_text_side_margin) * 2);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) &&
                mPresenter.isResizableMode()) {
            mViewBinding.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.overlay_layout_toast_resizable_text_size));
        }

        // Measuring with unspecified specs gives a line count before the padding is chosen, and
        // updatePadding and the presenter both use that count.
        mViewBinding.descriptionView.measure(0, 0);
        updatePadding();
        mPresenter.onUpdateLayout(mOrientation, mViewBinding.descriptionView.getLineCount());

        // A new runnable with action 0 is passed, so the hide timer can be started only through
        // the show animation path.
        startShowAnimation(this, new ToastActionRunnable(this, 0));

        setContentDescriptionForTts();
        if (mPopupId == PopupId.PANORAMA_HELP_GUIDE) {
            semRequestAccessibilityFocus();
        }
        mPresenter.onPopupShown(mIsRefreshByOrientation);
    }

    @Override
    public void applyBias() {
        // On tablets only the listed popups get a fixed bias; other popups keep the bias loaded
        // from their style.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            if (mPopupId == PopupId.PANORAMA_HELP_GUIDE
                    || mPopupId == PopupId.FOOD_HELP_GUIDE
                    || mPopupId == PopupId.MACRO_HELP_GUIDE) {
                mPortraitVerticalBias = 0.0f;
            } else if (mPopupId == PopupId.QUICK_SETTING
                    || mPopupId == PopupId.SUPER_SLOW_MOTION_HELP
                    || mPopupId == PopupId.HYPER_LAPSE_NIGHT_SETTING
                    || mPopupId == PopupId.AUTO_FRAMING_OFF_SETTING
                    || mPopupId == PopupId.AUTO_FRAMING_ON_SETTING
                    || mPopupId == PopupId.DOCUMENT_SAVED) {
                mPortraitVerticalBias = 1.0f;
            }
        } else {
            switch (mPopupId) {
                case HYPER_LAPSE_SLIDER_DESCRIPTION:
                case PRO_VIDEO_AUDIO_TITLE:
                case PRO_VIDEO_AUDIO_RECORDING_LANDSCAPE_TITLE:
                case PRO_EXPOSURE_MONITOR_TOAST:
                case PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST:
                case EXPOSURE_METERING_SETTING:
                case QUICK_SETTING:
                case PRO_EXPOSURE_MONITOR_SLIDER_TOAST:
                case MANUAL_COLOR_TUNE_TITLE:
                    // This group goes to bias 1 only at orientation 0 and to bias 0 otherwise; the
                    // groups below switch to 0 only at -90 or only at 90.
                    mPortraitVerticalBias = (mOrientation == 0) ? 1f : 0f;
                    break;
                case PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST:
                case PRO_VIDEO_AUDIO_INPUT_TOAST:
                case PRO_PANEL_DIMMED_REASON_TOAST:
                    mPortraitVerticalBias = 1f;
                    break;
                case AUTO_FRAMING_OFF_SETTING:
                case AUTO_FRAMING_ON_SETTING:
                case FOCUS_ENHANCER_SETTING:
                case FOCUS_ENHANCER_GUIDE:
                case VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE:
                case EDIT_CUSTOM_FILTERS_TIPS:
                case MOBILE_DATA_NOTICE:
                case ZOOM_LOCK_TIPS:
                case DOWNLOAD_FILTERS_TIPS:
                case EDIT_FILTERS_DOWNLOAD_TIPS:
                    mPortraitVerticalBias = (mOrientation != -90) ? 1f : 0f;
                    break;
                case DETAIL_ENHANCER_SETTING:
                case HYPER_LAPSE_NIGHT_SETTING:
                case HYPER_LAPSE_TRAILS_SETTING:
                case PHOTO_NIGHT_SHOT_SETTING:
                    mPortraitVerticalBias = (mOrientation != 90) ? 1f : 0f;
                    break;
            }
        }

        // The base class applies the bias chosen here, so the assignments must come first.
        super.applyBias();
    }

    @Override
    public void clear() {
        clearHideAnimation();

        if (mTextToSpeech != null) {
            // The engine is stopped and released, and the field is set to null, so a later
            // hide-timer run falls back to the plain timed hide.
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        // Passing null removes every pending callback and message on this handler, including the
        // posted layout update.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void hideView() {
        // All three pending callbacks are removed so that no layout update, speech check or hide
        // runs on a toast that is already hidden.
        mHandler.removeCallbacks(mUpdateToastLayoutRunnable);
        mHandler.removeCallbacks(mPopupHideAnimationRunnable);
        mHandler.removeCallbacks(mSpeechCheckRunnable);
        if (isAccessibilityFocused()) {
            hideHelpGuideToast();
        }

        super.hideView();
    }

    @Override
    public void initialize() {
        loadStyleFromResource();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && changed) {
            mPresenter.onUpdateLayout(mOrientation, mViewBinding.descriptionView.getLineCount());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact width from the parent is kept as it is.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }

        Layout layout = mViewBinding.descriptionView.getLayout();
        int lineCount = layout.getLineCount();

        // A single line, or text not yet laid out, already fits its wrapped width, so there is
        // nothing to shrink.
        if (layout.getWidth() == 0 || lineCount <= 1) {
            return;
        }

        // Shrink the toast to the widest text line plus side margins
        float maxLineWidth = 0.f;
        for (int i = 0; i < lineCount; ++i) {
            maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
        }

        double ceiledLineWidth = Math.ceil(maxLineWidth);
        float textSideMargin = getResources().getDimension(R.dimen.overlay_layout_toast_text_side_margin);
        // With line widths 180.4 and 210.2 and a side margin of 16, the required width is ceil(32)
        // + ceil(210.2) = 243. The view is measured again with at most 243 only if that is
        // narrower than the first measurement.
        int requiredWidth = (int) (Math.ceil(textSideMargin * 2.0f) + ceiledLineWidth);

        if (requiredWidth < getMeasuredWidth()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(requiredWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves touches unconsumed, so they pass on to other handlers.
        return false;
    }

    @Override
    public void setData(CharSequence data, CharSequence subData) {
        // Once subData has been set, only a change in subData makes the view transparent;
        // otherwise a change in the main text does. Setting data for the first time never resets
        // the alpha.
        if (mSubData != null) {
            if (mSubData.equals(subData) == false) {
                setAlpha(0);
            }
        } else if (mData != null && mData.equals(data) == false) {
            setAlpha(0);
        }
        mData = data;
        mSubData = subData;
    }

    @Override
    public void setMargin(float previewTop, float previewHeight, float previewStartX, float previewWidth) {
        // The offset starts at previewTop - previewHeight. A non-zero bias then moves the toast up
        // by the bottom margin, and a zero bias moves it down by the top margin.
        float transitionY = previewTop - previewHeight;
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            // In resizable mode on tablets the base offset is used with no margin at all.
            if (mPresenter.isResizableMode()) {
                setTranslationY(transitionY);
                return;
            }

            // Non-resizable tablets replace the style margins with fixed tablet dimensions on
            // every call.
            mPortraitTopMargin = ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET)
                    ? getResources().getDimension(R.dimen.overlay_layout_toast_top_margin_delta)
                    : getResources().getDimension(R.dimen.overlay_layout_toast_top_margin);
            mPortraitBottomMargin = ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET)
                    ? getResources().getDimension(R.dimen.overlay_layout_toast_bottom_margin_delta)
                    : getResources().getDimension(R.dimen.overlay_layout_toast_bottom_margin_tablet);
        }

        // The custom-margin path applies only to phones and, when not at orientation 0, always
        // uses the default top margin instead of the style's values.
        if (mIsNeedCustomMargin && !ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            if (mOrientation == 0) {
                setTranslationY(transitionY - mPortraitBottomMargin);
            } else {
                float topMargin = getResources().getDimension(R.dimen.overlay_layout_toast_top_margin);
                if (Util.floatEquals(mPortraitVerticalBias, 0.0f) == false) {
                    setTranslationY(transitionY - topMargin);
                } else {
                    setTranslationY(transitionY + topMargin);
                }
            }

            return;
        }

        if (Util.floatEquals(mPortraitVerticalBias, 0.0f) == false) {
            setTranslationY(transitionY - mPortraitBottomMargin);
        } else {
            setTranslationY(transitionY + mPortraitTopMargin);
        }
    }

    @Override
    public void setStyleResource(int styleResId) {
        super.setStyleResource(styleResId);
        // Reloading overwrites every style-derived field, including any text or margins set before
        // this call.
        loadStyleFromResource();
    }

    @Override
    public void setToastBackground(int displayHeight, int previewTop, int buttonHalfTop) {
        View rootView = getRootView();
        // Which root dimension is used depends on whether displayHeight is 0; both values go to
        // Util to find the toast's absolute top.
        int rootViewLength = displayHeight == 0 ? rootView.getHeight() : rootView.getWidth();
        int toastViewTop = Util.getViewAbsolutePositionY(mViewBinding.constraintLayout, displayHeight, rootViewLength);
        // Bias 0 turns dark mode on when the toast's bottom is above previewTop; bias 1 turns it
        // on when its top is below buttonHalfTop. Any other bias leaves the current mode as it is.
        if (Util.floatEquals(mPortraitVerticalBias, 0.0f)) {
            setDarkMode(toastViewTop + mViewBinding.constraintLayout.getHeight() < previewTop);
        } else if (Util.floatEquals(mPortraitVerticalBias, 1.0f)) {
            setDarkMode(toastViewTop > buttonHalfTop);
        }
    }

    @Override
    public void showToastPopup(boolean isPartialBlur) {
        // Partial blur is kept only when the 3D surface transition flag is enabled, and the
        // background is updated right away to match.
        mIsPartialBlur = ConfigHolder.isEnabled(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG) && isPartialBlur;
        updateToastBackground();

        // Removing before posting merges repeated show requests into one pending layout update.
        mHandler.removeCallbacks(mUpdateToastLayoutRunnable);
        mHandler.post(mUpdateToastLayoutRunnable);
    }
}
