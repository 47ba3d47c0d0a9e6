/*
 * Shows a zoom value as text inside the zoom group and animates its selection, its background and
 * a temporary spinning ring. initialize sizes the button for its zoom category, writes the value
 * through setText and puts the background, buttonRow and subtitle in their selected or unselected
 * state without animating. Later changes go through setSelected(highlighted, animation), which
 * grows or hides the background and fades in buttonRow or subtitle. onShown grows, spins and then
 * fades the ring, and onHidden stops its animators and resets it. Most methods read binding
 * without a null check, so setViewBinding must come first.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.room.coroutines.b;

import app.databinding.ZoomBinding;

import com.bumptech.glide.Glide;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.Locale;

import welvelor.ZoomLensTextButtonPreDrawListener;

import app.camera2.DeviceUtils;

public class ZoomLensTextButton extends ZoomLensButton {
    /**
     * These dimensions and durations are read from resources once, while the view is constructed.
     */
    public final float translationXDistance = getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_translation_x_distance);
    public final float translationYDistance = getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_translation_y_distance);
    public final int textTranslateDuration = getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_translate);

    public static final int DEFAULT_ZOOM = 0;

    public AnimatorSet scaleAnimatorSet;
    /**
     * These animator sets are cancelled and replaced by a fresh set before each run, so a new run
     * replaces an old one.
     */
    public AnimatorSet translateAnimatorSet = new AnimatorSet();
    public AnimatorSet fadeAnimatorSet = new AnimatorSet();
    /**
     * Kept so that showBackground can cancel a hide fade that is still running before it shows the
     * background again.
     */
    private ObjectAnimator backgroundHideAlphaAnimator;
    /**
     * This and rotationAnimator are non-null only while the ring animation runs; onHidden cancels
     * and clears both.
     */
    public ValueAnimator strokeAnimator;

    /**
     * Both arrays are indexed by text length minus one: entry 0 serves one-character text, and
     * entry 2 serves a text such as "2.3".
     */
    public final Integer[] textSizeResIds;
    public final Integer[] xSizeResIds;

    /**
     * The zoom value last shown as text, already truncated to a multiple of 100.
     */
    public int lastZoom;
    public ZoomBinding binding;
    /**
     * The extra size, in pixels, that the ring adds on each side of the background. It follows
     * strokeAnimator and is 0 while the ring is hidden.
     */
    public float strokeOffset = 0f;

    public final ZoomLensTextButtonPreDrawListener preDrawListener;
    /**
     * The observer the pre-draw listener was added to. Removal has to go to this same observer,
     * and onHidden removes it only while the observer is alive.
     */
    public ViewTreeObserver preDrawObserver;

    public ObjectAnimator rotationAnimator;

    public ZoomLensTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleAnimatorSet = new AnimatorSet();
        textSizeResIds = loadResourceIds(R.array.zoom_lens_button_text_size_list);
        xSizeResIds = loadResourceIds(R.array.zoom_lens_button_x_size_list);
        preDrawListener = new ZoomLensTextButtonPreDrawListener(this);
    }

    @Override
    public void setViewBinding(@NonNull ViewDataBinding binding) {
        this.binding = (ZoomBinding)binding;
        mBackground = this.binding.background;
    }

    /**
     * currentZoomValue is the list's current zoom: the selected button shows it instead of its own
     * value.
     */
    @Override
    public final void initialize(CommandId commandId, int value, ZoomManager.ZoomCategory zoomCategory, boolean selected,
                           int currentZoomValue, boolean isDarkTheme, int position, int listSize) {
        super.initialize(commandId, value, zoomCategory, selected, currentZoomValue, isDarkTheme, position, listSize);

        ViewGroup.LayoutParams layoutParams;
        float resId;

        // Uses the base setSelected, because the override would animate through setSelected(selected, true).
        super.setSelected(selected);

        // Any ring left over from an earlier onShown is stopped and reset before the button is
        // laid out again.
        onHidden();

        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) binding.rootLayout.getLayoutParams();
        // LEVEL uses the image button size when the list holds a single entry and the button size
        // otherwise. LENS_AND_LEVEL always uses the button size, and the image categories add the
        // padding to the image size. Any other category throws.
        switch (mZoomCategory) {
            case LEVEL:
                resId = getResources().getDimension(mListSize == 1
                        ? R.dimen.overlay_layout_zoom_group_lens_image_button_size : R.dimen.overlay_layout_zoom_group_lens_button_size);
                layoutParams = getLayoutParams();
                layoutParams.width = (int) resId;
                break;
            case LENS_AND_LEVEL:
                resId = getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_size);
                layoutParams = getLayoutParams();
                layoutParams.width = (int) resId;
                break;
            case AUTO_FRAMING:
            case SUPER_STEADY:
            case HYPER_LAPSE:
            case LENS:
                resId = getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_image_button_size);
                layoutParams = getLayoutParams();
                layoutParams.width = (int) (resId + getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_button_padding));
                break;
            default:
                throw new RuntimeException("Not supported zoom category : " +  mZoomCategory.name());
        }

        // rootLayout is made square at the size before padding, so for the image categories the
        // padding only widens the button around it.
        imageLayoutParams.width = imageLayoutParams.height = (int) resId;

        setText(selected ? currentZoomValue : value);
        float alpha;
        float scaleX;
        int visibility;
        // LEVEL-style buttons show their background only while selected; otherwise its alpha and
        // scale are 0 and it is invisible. Image-category buttons always show it in full.
        switch (mZoomCategory) {
            case LEVEL:
            case LENS_AND_LEVEL:
                alpha = selected ? 1.f : 0.f;
                binding.background.setAlpha(alpha);
                scaleX = selected ? 1.f : 0.f;
                setViewScale(binding.background, scaleX);
                visibility = selected ? View.VISIBLE : View.INVISIBLE;
                binding.background.setVisibility(visibility);
                break;
            case LENS:
            case SUPER_STEADY:
            case HYPER_LAPSE:
            case AUTO_FRAMING:
                binding.background.setAlpha(1.f);
                setViewScale(binding.background, 1.f);
                binding.background.setVisibility(View.VISIBLE);
                break;
            default:
                throw new RuntimeException("Not supported zoom category : " + mZoomCategory.name());
        }
        // buttonRow is visible only when selected and subtitle only when not, so exactly one of
        // the two texts shows.
        visibility = selected ? View.VISIBLE : View.INVISIBLE;
        binding.buttonRow.setVisibility(visibility);
        visibility = !selected ? View.VISIBLE : View.INVISIBLE;
        binding.subtitle.setVisibility(visibility);
        updateBackground();
    }

    /**
     * Reports touch as enabled only while the ring is visible, that is, between onShown and the
     * next onHidden.
     */
    @Override
    public final boolean isTouchEnabled() {
        return binding != null && binding.strokeView.getVisibility() == View.VISIBLE;
    }

    /**
     * Reports a drag while the base zoom value differs from the value last passed through setText.
     */
    @Override
    public final boolean isDragging() {
        return lastZoom != getZoomValue();
    }

    @Override
    public final void rotateView(int degrees, boolean animation) {
        View view = binding.buttonRow;
        if (animation) {
            DeviceUtils.animateRotation(view, degrees, null);
        } else {
            view.setRotation(degrees);
        }
        view = binding.subtitle;
        if (animation) {
            DeviceUtils.animateRotation(view, degrees, null);
        } else {
            view.setRotation(degrees);
        }

        // At a zoom value of 1000 or more the subtitle is never shifted. Below that, it moves to
        // minus translationYDistance at 90 or -90 degrees and goes back to 0 at any other angle,
        // such as 180.
        if (getZoomValue() >= 1000) {
            binding.subtitle.setTranslationY(0.f);
            return;
        }
        float value = 0.0f;
        if (degrees == -90 || degrees == 90) {
            value = -translationYDistance;
        }
        if (!animation) {
            binding.subtitle.setTranslationY(value);
        } else {
            PresetPathInterpolator interpolator = new PresetPathInterpolator(0.22f, 0.25f, 0.f, 1.f);
            AnimatorSet animatorSet = translateAnimatorSet;
            // Cancels the last set first so a running translation does not compete with the new
            // one.
            animatorSet.cancel();
            animatorSet = translateAnimatorSet = new AnimatorSet();
            float translationY = binding.subtitle.getTranslationY();
            animatorSet.play(DeviceUtils.createTranslationYAnimator(binding.subtitle, translationY, value, textTranslateDuration, interpolator));
            animatorSet.start();
        }
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls with the
     * same flag do nothing.
     */
    @Override
    public final void setSelected(boolean highlighted, boolean animation) {
        if (isSelected() ^ highlighted) {
            // Uses the base setSelected, because this class's setSelected calls back into
            // setSelected(selected, true).
            super.setSelected(highlighted);

            float scaleX;
            // Highlighting grows the background from scale 0, scales and fades buttonRow in from
            // nothing, and hides subtitle at once.
            if (highlighted) {
                scaleX = 0.f;
                setViewScale(binding.background, scaleX);
                showBackground(animation);
                fadeInView(binding.buttonRow, true);
                binding.subtitle.setVisibility(View.INVISIBLE);
            } else {
                switch (mZoomCategory) {
                    case LEVEL:
                    case LENS_AND_LEVEL:
                        // The running view animation is cancelled first, so the fade and the
                        // shrink below start from the background's present alpha and scale. With
                        // animation false both durations are 0.
                        binding.background.animate().cancel();
                        backgroundHideAlphaAnimator = DeviceUtils.createAlphaAnimator(binding.background, binding.background.getAlpha(), 0.f,
                                animation ? getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_alpha) : 0, new LinearInterpolator());
                        backgroundHideAlphaAnimator.start();
                        // A ViewPropertyAnimator starts by itself at the next frame. Its end
                        // action hides the background only if the shrink ends without being
                        // cancelled.
                        binding.background.animate()
                                .withLayer()
                                .scaleX(0.f)
                                .scaleY(0.f)
                                .setDuration(animation ? getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_hide_scale) : 0L)
                                .setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0f, 1f))
                                .withEndAction(() -> binding.background.setVisibility(View.INVISIBLE));
                        break;
                    case LENS:
                    case SUPER_STEADY:
                    case HYPER_LAPSE:
                    case AUTO_FRAMING:
                        // Image-category backgrounds stay visible when deselected; showBackground
                        // settles them from scale 1.21 back to 1.
                        showBackground(animation);
                        break;
                    default:
                        throw new RuntimeException("Not supported zoom category : " + mZoomCategory.name());
                }
                // The subtitle fades in at full scale, while buttonRow disappears with no
                // animation.
                fadeInView(binding.subtitle, false);
                binding.buttonRow.setVisibility(View.INVISIBLE);
            }
        }
    }

    public float getTextTranslationX() {
        return binding.subtitle.getTranslationX();
    }

    public void setTextTranslationX(float x) {
        binding.subtitle.setTranslationX(x);
    }

    /**
     * Cancels the background animation, restores its full scale, then has Glide clear the
     * background view, which drops any pending load or image that Glide set on it.
     */
    @Override
    public final void clearImageView() {
        binding.background.animate().cancel();
        setViewScale(binding.background, 1f);
        Glide.with(getContext()).clear(binding.background);
    }

    /**
     * Each call first resets the ring through onHidden. When the root width is 0 or less, it logs
     * and stops, leaving the ring hidden. The final stroke is the stroke-width dimension capped at
     * half the root width: a 120 px root with a 6 px dimension keeps 6, and a 10 px root caps it
     * at 5.
     */
    @Override
    public final void onShown() {
        onHidden();
        if (binding == null) {
            return;
        }

        View strokeLayer = binding.strokeView;
        float width = binding.rootLayout.getLayoutParams().width;
        if (width <= 0) {
            Log.w("ZoomLensTextButton", "startLensStrokeAnimation: returned because the button size is not valid");
            return;
        }

        float strokeWidthFinal = Math.min(getResources().getDimension(R.dimen.overlay_layout_zoom_group_lens_stroke_width), width / 2f);

        strokeOffset = 0.f;
        updateStrokeScale();

        strokeLayer.setAlpha(1.f);
        strokeLayer.setRotation(0.f);
        strokeLayer.setVisibility(View.VISIBLE);

        preDrawObserver = strokeLayer.getViewTreeObserver();
        preDrawObserver.addOnPreDrawListener(preDrawListener);

        // The stroke grows from 0 to its final width over 300 ms.
        strokeAnimator = ValueAnimator.ofFloat(0f, strokeWidthFinal);
        strokeAnimator.setDuration(300L);

        b.setPathInterpolator(0.22f, 0.25f, 0.f, 1.f, strokeAnimator);
        // The ring grows by the animated stroke width on each side of the background.
        strokeAnimator.addUpdateListener(animation -> {
            strokeOffset = (float) animation.getAnimatedValue();
            updateStrokeScale();
        });

        // The ring makes one full turn every 1000 ms at constant speed and repeats until onHidden
        // cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(strokeLayer, View.ROTATION, 0f, 360f);
        rotationAnimator.setDuration(1000L);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        strokeAnimator.start();
        rotationAnimator.start();

        // After 2000 ms the ring fades out over 200 ms and then calls onHidden. If onHidden runs
        // earlier, it cancels this fade, and a cancelled ViewPropertyAnimator skips its end
        // action, so onHidden does not run a second time.
        strokeLayer = binding.strokeView;
        strokeLayer.animate().cancel();
        com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(strokeLayer.animate()
                .alpha(0.f)
                .setStartDelay(2000L)
                .setDuration(200L))
                .withEndAction(this::onHidden)
                .start();
    }

    /**
     * Both animators are stopped even when binding is null. A ring that is already GONE counts as
     * already reset, so the rest is skipped.
     */
    @Override
    public final void onHidden() {
        if (strokeAnimator != null) {
            strokeAnimator.cancel();
            strokeAnimator = null;
        }

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        if (binding == null) {
            return;
        }

        ZoomLensStrokeView strokeLayer = binding.strokeView;
        strokeLayer.animate().cancel();
        if (strokeLayer.getVisibility() == View.GONE) {
            return;
        }

        strokeLayer.setVisibility(View.GONE);
        strokeLayer = binding.strokeView;

        // ViewTreeObserver throws when used after it is no longer alive, hence the isAlive check;
        // the stored reference is cleared in every case.
        if (preDrawObserver != null && preDrawObserver.isAlive()) {
            preDrawObserver.removeOnPreDrawListener(preDrawListener);
        }
        preDrawObserver = null;

        // Every ring property goes back to its default, so the next onShown starts with no scale,
        // stroke, fade or rotation left over.
        strokeOffset = 0.0f;
        strokeLayer.setScaleX(1.0f);
        strokeLayer.setScaleY(1.0f);
        strokeLayer.setStrokeWidth(0f);
        strokeLayer.setAlpha(1.f);
        strokeLayer.setRotation(0.f);
    }

    /**
     * Joins the zoom label, the title text and the button label. Because it reads the title, it
     * reflects the last setText.
     */
    @Override
    public final void updateContentDescription() {
        StringBuilder sb = new StringBuilder()
                .append(getResources().getString(R.string.zoom_tts))
                .append(" ")
                .append(binding.title.getText())
                .append(", ")
                .append(getResources().getString(R.string.button));
        setContentDescription(sb);
    }


    /**
     * Truncates to a multiple of 100, then divides by 1000. So 2350 becomes 2300 and shows "2.3",
     * and 3050 becomes 3000 and shows "3", because its remainder of 50 is under 100. Values under
     * 1000 put a leading zero in the title and only the decimal part in the subtitle, so 500 gives
     * "0.5" and ".5". Locale.UK keeps a dot as the decimal separator.
     */
    public void setText(int zoomValue) {
        int currentZoom = zoomValue / 100 * 100;

        float actualZoomValue = currentZoom / 1000.0f;
        lastZoom = currentZoom;

        if (actualZoomValue < 1) {
            String format = String.format(Locale.UK,"0.%d", (int)(actualZoomValue * 10));
            applyTextSizeForLength(binding.title, format);
            binding.title.setText(format);
            format = String.format(Locale.UK,".%d", (int)(actualZoomValue * 10));
            float textSize = getResources().getDimension(R.dimen.zoom_lens_button_unselected_text_size);
            binding.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            binding.subtitle.setText(format);
            // Only LENS buttons get an end margin on the subtitle for values under 1000; the other
            // branch sets it back to 0.
            if (mZoomCategory == ZoomManager.ZoomCategory.LENS) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.subtitle.getLayoutParams();
                int lensCategoryEndMargin = (int)getResources().getDimension(R.dimen.overlay_layout_zoom_group_main_button_lens_category_end_margin);
                layoutParams.setMarginEnd(lensCategoryEndMargin);
            }
        } else {
            String format;
            if (zoomValue % 1000 < 100) {
                format = String.format(Locale.UK, "%d", (int)actualZoomValue);
            } else {
                format = String.format(Locale.UK, "%.1f", actualZoomValue);
            }
            applyTextSizeForLength(binding.title, format);
            binding.title.setText(format);
            float textSize = getResources().getDimension(R.dimen.zoom_lens_button_unselected_text_size);
            binding.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            binding.subtitle.setText(format);
            if (mZoomCategory == ZoomManager.ZoomCategory.LENS) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.subtitle.getLayoutParams();
                layoutParams.setMarginEnd(0);
            }
        }

    }

    /**
     * The text's length picks both the text size and the icon width, at entry length minus one, so
     * "0.5" uses entry 2. Text longer than textSizeResIds throws IllegalArgumentException.
     */
    public final void applyTextSizeForLength(final TextView textView, final String text) {
        final int length = text.length();
        if (length > textSizeResIds.length) {
            throw new IllegalArgumentException("Invalid string length : " + text + ", " + text.length());
        }
        final float textSize = getResources().getDimension(textSizeResIds[length - 1]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.icon.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(xSizeResIds[text.length() - 1]);
        binding.icon.setLayoutParams(layoutParams);
    }

    /**
     * Starts at scale 0 when selected, so the background grows in, and at 1.21 when not, so it
     * shrinks into place. Both the view animation and the hide fade are cancelled and alpha is
     * forced to 1, so a half-done hide cannot leave the background faded. With animated false the
     * duration is 0.
     */
    public final void showBackground(final boolean animated) {
        updateBackground();
        float scaleX = isSelected() ? 0.f : 1.21f;
        setViewScale(binding.background, scaleX);
        binding.background.animate().cancel();
        if (backgroundHideAlphaAnimator != null) {
            backgroundHideAlphaAnimator.cancel();
        }
        binding.background.setAlpha(1.f);
        binding.background.setVisibility(View.VISIBLE);
        binding.background.animate()
                .withLayer()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(animated ? getResources().getInteger(R.integer.animation_duration_zoom_lens_button_background_show_scale) : 0L)
                .setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0f, 1.2f));
    }

    /**
     * The single fadeAnimatorSet is shared, so a fade started on one view cancels a fade still
     * running on the other. With force true the scale goes from 0 to 1; with false it stays at 1
     * and only alpha goes from 0 to 1.
     */
    public final void fadeInView(final View view, final boolean force) {
        AnimatorSet animatorSet = fadeAnimatorSet;
        animatorSet.cancel();
        animatorSet = fadeAnimatorSet = new AnimatorSet();
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        float value;
        if (force) {
            value = 0.0f;
        } else {
            value = 1.0f;
        }
        Animator interpolatorAction = DeviceUtils.createScaleAnimator(view, value, 1.0f,
                getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_scale),
                new PresetPathInterpolator(0.2f, 0.2f, 0f, 1.2f));
        int alphaDuration = getResources().getInteger(R.integer.animation_duration_zoom_lens_button_text_alpha);
        animatorSet.play(interpolatorAction).with(DeviceUtils.createAlphaAnimator(alphaDuration, view, 0.f, 1.f));
        animatorSet.start();
    }

    /**
     * Stores each entry's resource id, or -1 for an entry that is not a resource. The try block
     * closes the TypedArray.
     */
    public final Integer[] loadResourceIds(final int resId) {
        try (TypedArray resources = getResources().obtainTypedArray(resId)) {
            Integer[] cache = new Integer[resources.length()];
            for (int i = 0; i < cache.length; i++) {
                cache[i] = resources.getResourceId(i, -1);
            }
            return cache;
        }
    }

    /**
     * LEVEL-style buttons always get the focused drawables, whatever the selection; image
     * categories pick focused or plain drawables by selection. The light drawable becomes the
     * high-contrast one when reduce transparency is on, and the dark one never changes. Any other
     * category leaves the background as it is.
     */
    public final void updateBackground() {
        int drawableLight;
        int drawableDark;
        switch (mZoomCategory) {
            case LEVEL:
            case LENS_AND_LEVEL:
                drawableLight = mIsReduceTransparency ? R.drawable.camera_lens_ic_focused_bg_high_contrast
                        : R.drawable.camera_lens_ic_focused_bg_light;
                drawableDark = R.drawable.camera_lens_ic_focused_bg_dark;
                binding.background.setBackgroundResources(drawableLight, drawableDark);
                break;
            case LENS:
            case SUPER_STEADY:
            case HYPER_LAPSE:
            case AUTO_FRAMING:
                if (isSelected()) {
                    drawableLight = mIsReduceTransparency ? R.drawable.camera_toggle_lens_ic_focused_bg_high_contrast
                            : R.drawable.camera_toggle_lens_ic_focused_bg_light;
                    drawableDark = R.drawable.camera_toggle_lens_ic_focused_bg_dark;
                } else {
                    drawableLight = mIsReduceTransparency ? R.drawable.camera_toggle_lens_ic_bg_high_contrast
                            : R.drawable.camera_toggle_lens_ic_bg_light;
                    drawableDark = R.drawable.camera_toggle_lens_ic_bg_dark;
                }
                binding.background.setBackgroundResources(drawableLight, drawableDark);
                break;
        }
    }

    // Scales the stroke ring so it surrounds the scaled background plus the stroke offset on each side
    public final void updateStrokeScale() {
        // Example: a background 100 px wide at scale 1, an offset of 4 and a 100 px ring view give
        // scale 1.08. The stroke is then set to 4 / 1.08, about 3.7, which the scale brings back
        // to 4 px on screen. A ring view with no width gets scale 0 and stroke 0.
        ZoomLensStrokeView strokeLayer = binding.strokeView;
        float scaleX = binding.background.getWidth() * binding.background.getScaleX();
        int width = strokeLayer.getWidth();
        scaleX = width > 0 ? (scaleX + strokeOffset * 2) / width : 0f;
        strokeLayer.setScaleX(scaleX);
        strokeLayer.setScaleY(scaleX);
        width = 0;
        strokeLayer.setStrokeWidth(scaleX > width ? strokeOffset / scaleX : width);
    }

    /**
     * Any background set on this view is drawn on rootLayout instead.
     */
    @Override
    public void setBackground(Drawable drawable) {
        binding.rootLayout.setBackground(drawable);
    }

    /**
     * Every plain selection change is animated.
     */
    @Override
    public void setSelected(boolean selected) {
        setSelected(selected, true);
    }
}
