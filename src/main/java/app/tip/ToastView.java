/*
 * Shows a toast popup inflated from the popup_toast layout and manages its text, background,
 * position and auto-hide timing. Content is applied in updateContent, posted through
 * updateRunnable, which pads by line count, asks the presenter to reposition, animates in and may
 * take accessibility focus. waitForSpeechAndUpdate then schedules hideRunnable after styleAttr
 * milliseconds, delaying while text-to-speech is speaking for some types. The background is chosen
 * in a fixed priority from display-plus, dark and high-contrast flags. Dark mode follows how far
 * the toast sits outside the preview, and style attributes can be reloaded at any time through
 * applyStyleAttributes.
 */
package app.tip;

import app.animation.RunnableDispatcher;
import app.camera.settings.TipType;
import app.camera.events.ResourceIdGroups;
import app.camera2.VoiceAssistantManager;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.FaceFocusDispatcher;
import app.databinding.TextContainerBinding;
import app.popup2.AbstractPopupView;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Optional;

public final class ToastView extends AbstractPopupView implements TipsFeature {
    public final TextContainerBinding binding;
    public CharSequence contentDescription;
    public boolean darkMode;
    /**
     * Main-looper handler on which the update, speech-check and hide runnables are all posted, so
     * clear() can drop them together.
     */
    public final Handler handler;
    public boolean inDisplayPlusMode;
    public CharSequence text;
    /**
     * Created only if the voice assistant is active during construction, and stays null otherwise.
     * clear() shuts it down and nulls it.
     */
    public TextToSpeech textToSpeech;
    public int textColor;
    public final ToastTask updateRunnable;
    public final ToastTask speechCheckRunnable;
    public boolean useTopMargin;
    /**
     * Copied from the presenter's animated flag. It makes getBackgroundDrawable return null and
     * lets setDarkMode apply blur.
     */
    public boolean alignBottom;
    /**
     * Records whether setAnchoredToPreview last attached the toast, so detaching restores style
     * and bias only once.
     */
    public boolean attachedToPreview;
    public ToastView(Camera activity, TipType popupResId) {
        super(activity, popupResId);
        this.useTopMargin = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.updateRunnable = new ToastTask(this, 0);
        this.speechCheckRunnable = new ToastTask(this, 1);
        LayoutInflater from = LayoutInflater.from(getContext());
        int viewId = TextContainerBinding.NO_VIEW_ID;
        this.binding = (TextContainerBinding) ViewDataBinding.inflateInternal(from, R.layout.popup_toast,
                this, true, DataBindingUtil.getDefaultComponent());
        // The speech engine exists only if the voice assistant is active here, so
        // waitForSpeechAndUpdate only waits on speech in that case.
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            this.textToSpeech = new TextToSpeech(getContext().getApplicationContext(), null);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    public static void updateContent(ToastView toastContainer) {
        toastContainer.binding.titleText.setText(toastContainer.text);
        toastContainer.binding.titleText.setTextColor(toastContainer.textColor);
        toastContainer.refreshBackground();
        // Text width is capped at the toast maximum minus a side margin on each side. For example,
        // 300 px max and 16 px margins leave 268 px.
        toastContainer.binding.titleText.setMaxWidth(toastContainer.getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_max_width) - toastContainer.getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_text_side_margin) * 2);
        // Unspecified measurement recomputes the layout for the new text, so the following line
        // count is current.
        toastContainer.binding.titleText.measure(0, 0);
        int topBottomMargin;
        // Wrapped text takes the separate multi-line top and bottom padding.
        if (toastContainer.binding.titleText.getLineCount() > 1) {
            topBottomMargin = (int) toastContainer.getContext().getResources().getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin_over_single_line);
        } else {
            topBottomMargin = (int) toastContainer.getContext().getResources().getDimension(R.dimen.overlay_layout_toast_text_inside_top_bottom_margin);
        }
        // The start padding is kept and mirrored to the end, so only the vertical padding changes.
        int start = toastContainer.binding.container.getPaddingStart();
        toastContainer.binding.container.setPadding(start, topBottomMargin, start, topBottomMargin);
        ToastLayerPresenter cameraOverlayPresenter = (ToastLayerPresenter) toastContainer.presenter;
        int orientation = toastContainer.orientation;
        int lineCount = toastContainer.binding.titleText.getLineCount();
        // The presenter keeps these values so later visibility events can reposition the toast
        // without remeasuring.
        cameraOverlayPresenter.orientation = orientation;
        cameraOverlayPresenter.lineCount = lineCount;
        cameraOverlayPresenter.overlayHelper.updatePosition((TipsFeature) cameraOverlayPresenter.view, orientation, lineCount, cameraOverlayPresenter.zoomLocked, cameraOverlayPresenter.computeTopOffset() != 0);
        // In display-plus mode null is passed instead of this view. The second argument is a fresh
        // mode-1 task that runs waitForSpeechAndUpdate.
        toastContainer.animateShow(toastContainer.inDisplayPlusMode ? null : toastContainer, new ToastTask(toastContainer, 1));
        // Only these popup types take accessibility focus
        switch (toastContainer.popup.ordinal()) {
            case 32:
            case 33:
            case 57:
            case 59:
                break;
            // Other types skip focus handling but still reach onPopupHidden, exactly as the focus
            // path does.
            default:
                ((ToastLayerPresenter) toastContainer.presenter).onPopupHidden(toastContainer.refreshingByOrientation);
                return;
        }
        toastContainer.semRequestAccessibilityFocus();
        if (VoiceAssistantManager.isVoiceAssistantActive(toastContainer.getContext())) {
            FaceFocusDispatcher.updateFocusedView(toastContainer);
        }
        ((ToastLayerPresenter) toastContainer.presenter).onPopupHidden(toastContainer.refreshingByOrientation);
    }

    /**
     * Does nothing during an orientation refresh or when styleAttr is 0; otherwise it cancels the
     * hide and re-arms it for styleAttr milliseconds. For the four listed types, while speech is
     * playing, it rechecks every 100 ms and subtracts 100 instead of arming the hide. For example,
     * 2000 ms with speech lasting 350 ms gives checks at 0, 100, 200, 300 and 400 ms, and the hide
     * is then posted with 1600 ms left, so the total stays near 2000 ms.
     */
    public static void waitForSpeechAndUpdate(ToastView toastContainer) {
        RunnableDispatcher debugRunnableDispatcher = toastContainer.hideRunnable;
        Handler innerHandler = toastContainer.handler;
        if (!toastContainer.refreshingByOrientation) {
            toastContainer.cancelHide();
            if (toastContainer.styleAttr != 0) {
                if (toastContainer.textToSpeech == null) {
                    innerHandler.removeCallbacks(debugRunnableDispatcher);
                    innerHandler.postDelayed(debugRunnableDispatcher, toastContainer.styleAttr);
                    return;
                }
                // Types outside the four listed ones fall through and get the full delay even
                // while speech is playing.
                if (toastContainer.textToSpeech.isSpeaking()) {
                    // While speech is still running, check again later and shorten the remaining time
                    switch (toastContainer.popup.ordinal()) {
                        case 32:
                        case 33:
                        case 57:
                        case 59:
                            innerHandler.removeCallbacks(toastContainer.speechCheckRunnable);
                            innerHandler.postDelayed(toastContainer.speechCheckRunnable, 100);
                            toastContainer.styleAttr -= 100;
                            if (toastContainer.styleAttr <= 0) {
                                // Flooring at 1 keeps styleAttr nonzero. A value of 0 would make
                                // the check above skip scheduling altogether.
                                toastContainer.styleAttr = 1;
                                return;
                            }
                            return;
                    }
                }
                innerHandler.removeCallbacks(debugRunnableDispatcher);
                innerHandler.postDelayed(debugRunnableDispatcher, toastContainer.styleAttr);
            }
        }
    }

    @Override
    public void setStyleResource(int sytleResId) {
        super.setStyleResource(sytleResId);
        applyStyleAttributes();
    }

    @Override
    public final void hidePopup() {
        ToastTask runnable = this.updateRunnable;
        Handler handler = this.handler;
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(this.hideRunnable);
        handler.removeCallbacks(this.speechCheckRunnable);
        if (isAccessibilityFocused()) {
            semClearAccessibilityFocus();
            Camera camera = (Camera) ((ToastLayerPresenter) this.presenter).host;
            if (camera.getLayerManager().getKeyScreenLayerManager().shouldRestoreAccessibilityFocus()) {
                camera.getLayerManager().getKeyScreenLayerManager().restoreAccessibilityFocus(0);
            }
        }
        super.hidePopup();
    }

    /**
     * Priority order: display-plus first, then dark mode, then reduced transparency, then no
     * drawable when alignBottom is set, and finally the style background.
     */
    private Drawable getBackgroundDrawable() {
        if (this.inDisplayPlusMode) {
            return getContext().getDrawable(R.drawable.popup_layer_toast_background_display_plus);
        }
        if (this.darkMode) {
            return getContext().getDrawable(R.drawable.popup_layer_toast_outside_preview_background);
        }
        if (this.reduceTransparency) {
            return getContext().getDrawable(R.drawable.popup_layer_toast_high_contrast_background);
        }
        if (this.alignBottom) {
            return null;
        }
        return this.background;
    }

    /**
     * The background is refreshed first. Blur is removed in dark or display-plus mode and added
     * only when alignBottom is set; otherwise the current blur is left unchanged.
     */
    private void setDarkMode(boolean enabled) {
        this.darkMode = enabled;
        refreshBackground();
        if (this.darkMode || this.inDisplayPlusMode) {
            BlurHelper.clearBlur(this);
            return;
        }
        if (this.alignBottom) {
            BlurHelper.applyBlurWithForeground(this, getResources().getDimension(R.dimen.popup_layer_toast_background_radius), 0f);
        }
    }

    private void setDescriptionColor(@ColorRes int colorResId) {
        this.textColor = getResources().getColor(colorResId, null);
    }

    @Override
    public final void initialize() {
        applyStyleAttributes();
    }

    @Override
    public final void applyLayoutBias() {
        boolean z = false;
        switch (this.popup) {
            case FOCUS_ENHANCER_GUIDE:
            case FOCUS_ENHANCER_SETTING:
            case VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE:
            case AUTO_FRAMING_OFF_SETTING:
            case AUTO_FRAMING_ON_SETTING:
            case ZOOM_LOCK_TIPS:
                if (this.orientation != -90) {
                    z = true;
                }
                verticalBias = true == z ? 1.0f : 0.0f;
                break;
            case HYPER_LAPSE_NIGHT_SETTING:
            case HYPER_LAPSE_TRAILS_SETTING:
            case DETAIL_ENHANCER_SETTING:
            case PHOTO_NIGHT_SHOT_SETTING:
                if (this.orientation != 90) {
                    z = true;
                }
                verticalBias = true == z ? 1.0f : 0.0f;
                break;
            case PRO_AE_LOCK_TOAST:
            case PRO_LOCK_TOAST:
            case PRO_UNLOCK_TOAST:
            case PRO_TOUCH_LOCK_TOAST:
            case PRO_PRESET_INCOMPATIBLE_TOAST:
            case QUICK_SETTING:
            case EXPOSURE_METERING_SETTING:
            case PRO_EXPOSURE_MONITOR_TOAST:
            case PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST:
            case PRO_EXPOSURE_MONITOR_SLIDER_TOAST:
            case PRO_CUSTOM_TOAST:
            case HYPER_LAPSE_SLIDER_DESCRIPTION:
            case LUT_QUICK_SETTING_TOAST:
                if (this.orientation == 0) {
                    z = true;
                }
                verticalBias = true == z ? 1.0f : 0.0f;
                break;
            case EDIT_FILTERS_DOWNLOAD_TIPS:
            case EDIT_CUSTOM_FILTERS_TIPS:
            case MANUAL_COLOR_TUNE_TITLE:
            case PRO_PANEL_DIMMED_REASON_TOAST:
                verticalBias = 1.0f;
                break;
        }
        super.applyLayoutBias();
    }

    public final void applyStyleAttributes() {
        // Every resolve call must come before recycle at the end, which frees the typed array.
        this.styledAttributes = getContext().obtainStyledAttributes(this.styleResource, ResourceIdGroups.popupLayerAttrs);
        DisplayMetrics info = getContext().getResources().getDisplayMetrics();
        setDescriptionColor(resolveTypedValue(5).resourceId);
        verticalBias = resolveTypedValue(20).getFloat();
        background = resolveDrawable(2);
        offsetY = resolveTypedValue(19).getDimension(info);
        height = resolveTypedValue(15).getDimension(info);
        // Resetting styleAttr here restores the hide delay that waitForSpeechAndUpdate counts
        // down.
        styleAttr = resolveTypedValue(8).data;
        useTopMargin = resolveTypedValue(13).coerceToString().equals("true");
        // Text is replaced only when the style defines a string, so a null attribute keeps the
        // existing text.
        Optional.ofNullable((String) resolveTypedValue(6).string).ifPresent(value -> this.text = value);
        styledAttributes.recycle();
    }

    public final void updateTranslationY(float previewBottom, float guideHeight) {
        // The color-tune title stays untranslated in every orientation except 0.
        if (this.popup == TipType.MANUAL_COLOR_TUNE_TITLE && this.orientation != 0) {
            setTranslationY(0.0f);
            return;
        }
        // Offsets are measured from the preview bottom minus the guide height. For example, with
        // previewBottom 1800, guideHeight 200 and height 120, a bottom-biased toast without top
        // margin lands at 1600 - 120 = 1480.
        float base = previewBottom - guideHeight;
        float toastHeight;
        float offset;
        if (this.useTopMargin) {
            if (this.orientation == 0) {
                toastHeight = height;
                offset = base - toastHeight;
            } else {
                toastHeight = getResources().getDimension(R.dimen.overlay_layout_toast_top_margin);
                if (!CameraUtil.isFloatEqual(verticalBias, 0.0f)) {
                    offset = base - toastHeight;
                } else {
                    offset = base + toastHeight;
                }
            }
        } else {
            // A nonzero bias lifts the toast by its height, while a zero bias pushes it down by
            // offsetY.
            if (!CameraUtil.isFloatEqual(verticalBias, 0.0f)) {
                toastHeight = height;
                offset = base - toastHeight;
            } else {
                toastHeight = offsetY;
                offset = base + toastHeight;
            }
        }
        setTranslationY(offset);
    }

    /**
     * Detaching restores style, bias and zero translation only if the toast was attached.
     * Attaching pins all four sides to the parent (0, with -1 unset), centers it horizontally and
     * aligns it to the top. It then offsets by the given translations; note that Y comes first in
     * the arguments.
     */
    public final void setAnchoredToPreview(float translationY, float translationX, boolean toPreview) {
        if (!toPreview) {
            if (this.attachedToPreview) {
                applyStyleAttributes();
                applyLayoutBias();
                setTranslationX(0.0f);
                setTranslationY(0.0f);
            }
            this.attachedToPreview = false;
            return;
        }
        this.attachedToPreview = true;
        verticalBias = 0.0f;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        params.leftToLeft = 0;
        params.leftToRight = -1;
        params.rightToLeft = -1;
        params.rightToRight = 0;
        params.topToTop = 0;
        params.topToBottom = -1;
        params.bottomToTop = -1;
        params.bottomToBottom = 0;
        params.horizontalBias = 0.5f;
        params.verticalBias = 0.0f;
        setLayoutParams(params);
        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    /**
     * Turns dark mode on when the toast lies outside the preview span between top and
     * previewBottom, beyond a tolerance. Bias 0 tests the toast's bottom against top, and bias 1
     * tests its top against previewBottom; any other bias leaves dark mode unchanged. For example,
     * with bias 0, toastTop 50, height 80, top 200 and tolerance 10, 130 < 210 turns dark mode on.
     */
    public final void updateDarkModeForOverlap(int orientation, int top, int previewBottom) {
        View view = getRootView();
        int containerSize;
        if (orientation == 0) {
            // Orientation 0 measures along the root view's height, and other orientations along
            // its width.
            containerSize = view.getHeight();
        } else {
            containerSize = view.getWidth();
        }
        boolean anchoredToTop = false;
        View container = binding.container;
        container.measure(0, 0);
        int desired = container.getMeasuredHeight();
        int toastTop = CameraUtil.getViewOffset(container, orientation, containerSize);
        int current = container.getHeight();
        // A bottom-anchored toast whose height is about to change will move its top by the
        // difference. For example, current 100 and desired 140 shift toastTop up by 40.
        if (current > 0 && desired > 0 && current != desired && CameraUtil.isFloatEqual(verticalBias, 1.0f)) {
            toastTop += current - desired;
        }
        int topBottomMargin = getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_preview_overlap_tolerance);
        if (CameraUtil.isFloatEqual(verticalBias, 0.0f)) {
            if (toastTop + desired < top + topBottomMargin) {
                anchoredToTop = true;
            }
            setDarkMode(anchoredToTop);
        } else if (CameraUtil.isFloatEqual(verticalBias, 1.0f)) {
            if (toastTop > previewBottom - topBottomMargin) {
                anchoredToTop = true;
            }
            setDarkMode(anchoredToTop);
        }
    }

    public final void refreshBackground() {
        binding.container.setBackground(getBackgroundDrawable());
    }

    @Override
    public final void clear() {
        cancelHide();
        if (this.textToSpeech != null) {
            this.textToSpeech.stop();
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY) {
            Layout textLayout = this.binding.titleText.getLayout();
            int lineCount = textLayout.getLineCount();
            if (lineCount > 1) {
                float maxLineWidth = 0f;
                for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                    maxLineWidth = Math.max(maxLineWidth, textLayout.getLineWidth(lineIndex));
                }

                int adjustedWidth = (int) Math.ceil(maxLineWidth + getResources().getDimension(R.dimen.overlay_layout_toast_text_side_margin) * 2);
                if (adjustedWidth < getMeasuredWidth()) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(adjustedWidth, MeasureSpec.AT_MOST), heightSpec);
                }
            }
        }
    }
}
