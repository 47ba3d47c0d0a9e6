/*
 * Runs the filter menu's view animations on the edit and detail bindings it is given. Each
 * animation kind lives in its own ValueAnimator field, and starting one first cancels or defers to
 * a started animator of that kind; some starts also cancel related kinds, so a field never has two
 * live animators. The query methods mix an animator's started state with view visibility, so
 * callers see where a view is heading while it still moves. The fade-end callback checks that the
 * ended animator is still the stored one and that no swipe-hide runs before hiding a layout.
 */
package filtermenu;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import app.databinding.FilterDetailBaseBinding;
import app.databinding.FilterEditBaseBinding;
import app.interpolator.PresetPathInterpolator;
import app.popup.ComposeMath;
import app.camera.ui.AnimatorActionListener;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;
import java.util.WeakHashMap;

public final class FilterMenuV2AnimationManager {
    public final FilterEditBaseBinding views;
    public final Context context;
    public final FilterMenuV2View callback;
    public FilterDetailBaseBinding listener;
    /**
     * Each of these holds the latest animator of its kind, or null until the first start; every
     * stop path checks isStarted first, so stopping an idle or never-made animator does nothing.
     */
    public ValueAnimator slideInAnimator = null;
    public ValueAnimator slideOutAnimator = null;
    public ValueAnimator fadeInAnimator = null;
    public ValueAnimator fadeOutAnimator = null;
    public ValueAnimator contentAnimator = null;
    public ValueAnimator secondaryAnimator = null;
    public ValueAnimator translateAnimator = null;
    public ValueAnimator pendingAnimator = null;
    public ValueAnimator detachAnimator = null;
    public ValueAnimator hideAnimator = null;
    public ValueAnimator swipeHideAnimator = null;
    public ValueAnimator zFadeAnimator = null;
    public ValueAnimator sliderAnimator = null;
    public ValueAnimator swipeChangeAnimator = null;
    public ValueAnimator previewAnimator = null;
    /**
     * Weak keys let entries drop once nothing else refers to them; cancelAll passes each key still
     * present to a callback.
     */
    public final WeakHashMap listeners = new WeakHashMap<>();
    public final WeakHashMap cache = new WeakHashMap<>();

    public FilterMenuV2AnimationManager(Context context, FilterEditBaseBinding views,
                                        FilterDetailBaseBinding listener, FilterMenuV2View callback) {
        this.context = context;
        this.views = views;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Returns how far, in pixels, the filter list should shift vertically. With a positive option
     * and both edges known, it is the space between the picker list's top and the filter list's
     * bottom, less the gap: top 900, bottom 600 and gap 24 give 276. Otherwise it is the fixed
     * delta dimension.
     */
    public final float computeTranslationY(float option) {
        float delta = context.getResources().getDimension(R.dimen.filter_list_v2_translate_delta);
        // A zero top or bottom, as before layout, is treated as unknown and also falls back to
        // delta.
        if (option <= 0.0f || views.imagePickerList.getTop() == 0 || views.filterList.getBottom() == 0) {
            return delta;
        }
        float gap = context.getResources().getDimension(R.dimen.filter_image_picker_list_gap);
        int listTop = views.imagePickerList.getTop();
        int detailBottom = views.filterList.getBottom();
        return listTop - detailBottom - gap;
    }

    /**
     * Cancels every started animator. ValueAnimator.cancel also delivers onAnimationEnd to
     * attached listeners, so a canceled hide still runs onHideEnd and a canceled z-fade still runs
     * onFadeEnd.
     */
    public final void cancelAll() {
        Optional
                .ofNullable(slideInAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(slideOutAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(fadeInAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(fadeOutAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(contentAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(secondaryAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(translateAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(pendingAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(detachAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(hideAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(swipeHideAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(zFadeAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(sliderAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(swipeChangeAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(previewAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);


        // Iterates over a copy of the keys, so the callback may change the map without disturbing
        // the loop.
        new ArrayList<>(listeners.keySet()).forEach(new com.samsung.vcore.sum.core.channel.f_2(this, 25));
    }

    /**
     * Removes the listeners of the detach, hide and translate animators before canceling them, so
     * their end callbacks don't fire. The pending animator is canceled with its listeners left on,
     * so its end listeners still run.
     */
    public final void cancelSlideAnimators() {
        if (detachAnimator != null && detachAnimator.isStarted()) {
            detachAnimator.removeAllListeners();
            detachAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isStarted()) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
        if (translateAnimator != null && translateAnimator.isStarted()) {
            translateAnimator.removeAllListeners();
            translateAnimator.cancel();
        }
        Optional
                .ofNullable(pendingAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
    }

    public final void cancelFadeOut() {
        Optional
                .ofNullable(fadeOutAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
    }

    public final void cancelFadeIn() {
        Optional
                .ofNullable(fadeInAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
    }

    /**
     * True while a slide-out or the secondary animator is running, regardless of view visibility.
     */
    public final boolean isAnimating() {
        return (slideOutAnimator != null && slideOutAnimator.isStarted())
                || (secondaryAnimator != null && secondaryAnimator.isStarted());
    }

    public final boolean isSlidingOut() {
        return (slideOutAnimator != null && slideOutAnimator.isStarted());
    }

    /**
     * A running slide-in counts as showing and a running slide-out as not, whatever the list
     * container's current visibility. The slide-in check wins if both are started.
     */
    public final boolean isShowing() {
        if (slideInAnimator != null && slideInAnimator.isStarted()) {
            return true;
        }
        if (slideOutAnimator != null && slideOutAnimator.isStarted()) {
            return false;
        }
        return views.listContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Also true during a fade-in, even before the detail layout is made visible.
     */
    public final boolean isVisible() {
        return views.detailLayout.getVisibility() == View.VISIBLE
                || (fadeInAnimator != null && fadeInAnimator.isStarted());
    }

    /**
     * Moves the list, its background and the name view by the same amount so they stay aligned.
     */
    public final void setTranslationY(float y) {
        views.filterList.setTranslationY(y);
        views.filterListBackground.setTranslationY(y);
        views.filterNameView.setTranslationY(y);
    }

    /**
     * Plays a 0-to-1 swipe transition. The update and end listeners get the direction, the
     * distance and the callback argument, not the callback field.
     */
    public final void animateSwipeChange(int direction, int distance, FilterMenuV2View callback) {
        Optional
                .ofNullable(swipeChangeAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        swipeChangeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        swipeChangeAnimator.setInterpolator(new PresetPathInterpolator(0.22F, 0.25F, 0.0F, 1.0F));
        swipeChangeAnimator.setDuration(context.getResources().getInteger(R.integer.animation_duration_filter_swipe_change));
        swipeChangeAnimator.addUpdateListener(new SizeAnimatorListener(callback, direction, distance, 0));
        swipeChangeAnimator.addListener(new TransitionAnimatorListener(direction, distance, callback));
        swipeChangeAnimator.start();
    }

    /**
     * Fades the edit layout out over 150 ms, then hides the effect layout and runs the given
     * Runnable, which may be null. The anonymous listener captures this Runnable parameter, not
     * the binding field of the same name.
     */
    public final void hide(Runnable listener) {
        Optional
                .ofNullable(detachAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(hideAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        // Starts from the current alpha, so a hide that interrupts another fade continues from
        // where it is instead of jumping to 1.
        hideAnimator = ValueAnimator.ofFloat(views.editLayout.getAlpha(), 0.0f);
        hideAnimator.setDuration(150L);
        ComposeMath.setLinearInterpolator(hideAnimator);
        hideAnimator.addUpdateListener(new AlphaUpdateListener(this, 1));
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                onHideEnd(FilterMenuV2AnimationManager.this, listener);
            }
        });
        hideAnimator.start();
    }

    /**
     * Fades the name view out over 100 ms.
     */
    public final void fadeOutDefault() {
        fadeOutZ(100);
    }

    public final void fadeOutZ(int duration) {
        // A z-fade that is already running wins: the call returns and its duration is ignored.
        if (zFadeAnimator != null && zFadeAnimator.isStarted()) {
            return;
        }

        // A running swipe-hide is canceled here, so it no longer blocks the check in onFadeEnd
        // unless it is started again.
        Optional
                .ofNullable(swipeHideAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        ValueAnimator animator = ValueAnimator.ofFloat(views.filterNameView.getAlpha(), 0.0f);
        // onFadeEnd compares this local reference with the field, so an end from a replaced
        // animator can't hide the fade layout.
        zFadeAnimator = animator;
        zFadeAnimator.setDuration(duration);
        ComposeMath.setLinearInterpolator(zFadeAnimator);
        zFadeAnimator.addUpdateListener(new AlphaUpdateListener(this, 7));
        zFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator endedAnimator) {
                onFadeEnd(FilterMenuV2AnimationManager.this, animator);
            }
        });
        zFadeAnimator.start();
    }

    /**
     * Fades the detail layout from its current alpha to 0 over 200 ms. Any fade-in or earlier
     * fade-out is stopped first, so two fades never change the alpha at once.
     */
    public final void fadeOut() {
        Optional
                .ofNullable(fadeInAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        Optional
                .ofNullable(fadeOutAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        fadeOutAnimator = ValueAnimator.ofFloat(views.detailLayout.getAlpha(), 0.0f);
        fadeOutAnimator.setDuration(200L);
        ComposeMath.setLinearInterpolator(fadeOutAnimator);
        fadeOutAnimator.addUpdateListener(new AlphaUpdateListener(this, 10));
        fadeOutAnimator.addListener(new VisibilityAnimatorListener(this, 5));
        fadeOutAnimator.start();
    }

    /**
     * Plays the slider change over 100 ms: 0 to 1 when start is true, 1 to 0 otherwise. The bar
     * and handler heights read from resources, in pixels, are passed to the margin listener.
     */
    public final void animateSlider(boolean start) {
        Optional
                .ofNullable(sliderAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        float targetBarSize = context.getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_bar_height);
        float targetHandlerSize = context.getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_handler_height);

        sliderAnimator = ValueAnimator.ofFloat(
                start ? 0.0f : 1.0f,
                start ? 1.0f : 0.0f);
        sliderAnimator.setDuration(100L);
        ComposeMath.setLinearInterpolator(sliderAnimator);
        sliderAnimator.addListener(new AnimatorActionListener(3, this, start));
        sliderAnimator.addUpdateListener(new MarginAnimatorListener(this, targetBarSize, targetHandlerSize, 2));
        sliderAnimator.start();
    }

    /**
     * End kind 4 of the old animation.SwitchAnimatorListener (built only here): the fade layout
     * is hidden only if this fade is still the current one and no swipe-hide has started.
     */
    private static void onFadeEnd(Object any, Object any2) {
                FilterMenuV2AnimationManager filterMenuV2Presenter2 = (FilterMenuV2AnimationManager) any;
                if (filterMenuV2Presenter2.zFadeAnimator == (ValueAnimator) any2 &&
                    (filterMenuV2Presenter2.swipeHideAnimator == null ||
                            !filterMenuV2Presenter2.swipeHideAnimator.isStarted())
                ) {
                    // 4 is View.INVISIBLE: the layout is hidden but keeps its space.
                    filterMenuV2Presenter2.views.fadeLayout.setVisibility(4);
                }
    }

    /** End kind 7 of the old animation.SwitchAnimatorListener (built only here). */
    private static void onHideEnd(Object any, Object any2) {
                ((FilterMenuV2AnimationManager) any).views.effectLayout.setVisibility(4);
                // The effect layout is already hidden when the Runnable runs; a null Runnable is
                // skipped.
                if (any2 != null) ((Runnable) any2).run();
    }
}
