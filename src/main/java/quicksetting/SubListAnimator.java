/*
 * Shows and hides the quick-setting sub list with alpha ValueAnimators, and restyles the sub-list
 * background and top margin. The running animators are kept on the shared QuickSettingAnimator:
 * the show animator in entryButtonShowAnimator and the hide animator in mainListShowAnimator. Each
 * start first cancels whatever is in its own slot. setViews must run before any method that
 * touches views, because the binding starts null; cancelAnimations is the only other method that
 * works without it. onShow and onHide are stored for the listeners, and in this class's own code
 * only hideImmediately runs onHide.
 */
package quicksetting;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.animation.AnimatorDispatchListener;
import app.camera.previewoverlay.ViewActionConsumer;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.databinding.QuickSettingBinding;
import app.popup.ComposeMath;

import com.bumptech.glide.c_2;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;

public final class SubListAnimator {
    public final QuickSettingAnimator state;
    public final QuickSettingRunnable onShow;
    public final QuickSettingRunnable onHide;
    /**
     * Null until setViews is called. Every method here except the constructor, setViews and
     * cancelAnimations dereferences it.
     */
    public QuickSettingBinding views;
    public final Context context;

    public SubListAnimator(Context context, QuickSettingAnimator state, QuickSettingRunnable onShow, QuickSettingRunnable onHide) {
        this.context = context;
        this.state = state;
        this.onShow = onShow;
        this.onHide = onHide;
    }

    public final void setViews(QuickSettingBinding views) {
        this.views = views;
    }

    /**
     * Cancels whatever sits in both shared slots, which covers the show and the hide animators
     * this class stores there.
     */
    public final void cancelAnimations() {
        QuickSettingAnimator state = this.state;
        QuickSettingAnimator.cancelAnimator(state.entryButtonShowAnimator);
        QuickSettingAnimator.cancelAnimator(state.mainListShowAnimator);
    }

    /**
     * Returns early only when the list is exactly INVISIBLE, so a GONE list still goes through the
     * hide steps. Only the previous hide animator is cancelled; a running show animator in
     * entryButtonShowAnimator is left alone.
     */
    public final void hideSubList(boolean animate) {
        QuickSettingBinding views = this.views;
        if (views.subList.getVisibility() == View.INVISIBLE) {
            return;
        }
        QuickSettingAnimator state = this.state;
        QuickSettingAnimator.cancelAnimator(state.mainListShowAnimator);
        if (!animate) {
            hideImmediately();
            return;
        }
        // Fades from 1 down to 0 linearly, over a duration read from an integer resource.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        ComposeMath.setLinearInterpolator(animator);
        animator.setDuration(state.resources.getInteger(R.integer.quick_setting_sub_list_hide_alpha_animation_duration));
        animator.addUpdateListener(new ValueAlphaUpdateListener(this, 0));
        animator.addListener(new AnimatorDispatchListener(this, 8));
        // The animator is stored before start so that a later hideSubList or cancelAnimations call
        // can cancel it mid-fade.
        state.mainListShowAnimator = animator;
        animator.start();
    }

    public final boolean isSubListVisible() {
        return this.views.subList.getVisibility() == View.VISIBLE;
    }

    /**
     * Both views are hidden first. The list's alpha is then reset to 1 so that a list hidden
     * partway through a fade does not keep a partial alpha. The background consumer runs only when
     * a background drawable exists, and onHide runs last, after the views are already hidden.
     */
    public final void hideImmediately() {
        QuickSettingBinding views = this.views;
        views.subList.setVisibility(View.INVISIBLE);
        this.views.subListBackground.setVisibility(View.INVISIBLE);
        this.views.subList.setAlpha(1.0F);
        Optional.ofNullable(this.views.subListBackground.getBackground()).ifPresent(new ViewActionConsumer(20));
        this.onHide.run();
    }

    /**
     * Cancels any earlier show and turns off adapter animations before loading the items.
     * forceMainMode can only set mainMode to true; passing false leaves its current value.
     */
    public final void showSubList(QuickSettingAdapter adapter, ArrayList items, boolean expanded, boolean forceMainMode, int layoutMode, int parentWidth) {
        QuickSettingAnimator state = this.state;
        QuickSettingAnimator.cancelAnimator(state.entryButtonShowAnimator);
        adapter.animationsEnabled = false;
        if (forceMainMode) {
            adapter.mainMode = true;
        }
        adapter.expanded = expanded;
        adapter.setItems(items);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.views.subList.getLayoutParams();
        // A width of -1 is MATCH_PARENT, so the list spans its parent while the background below
        // is sized to the content.
        layoutParams.width = -1;
        this.views.subList.setLayoutParams(layoutParams);
        // The size is read after setItems, so the background width follows the new item list.
        int size = adapter.items.size();
        int width = c_2.l(this.context, size, layoutMode).a;
        ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.views.subListBackground.getLayoutParams();
        layoutParams2.width = width;
        // Centres the background using integer division. For example, parentWidth 1080 and width
        // 600 give a start margin of 240; width 601 gives 479/2 = 239. A width larger than
        // parentWidth gives a negative margin.
        layoutParams2.setMarginStart((parentWidth - width) / 2);
        this.views.subListBackground.setLayoutParams(layoutParams2);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        ComposeMath.setLinearInterpolator(animator);
        animator.setDuration(state.resources.getInteger(R.integer.quick_setting_sub_list_show_alpha_animation_duration));
        animator.addUpdateListener(new ValueAlphaUpdateListener(this, 1));
        animator.addListener(new MenuAnimListener(this));
        state.entryButtonShowAnimator = animator;
        // The background is made fully opaque and its drawable consumer applied before the fade
        // starts, so only the list itself is animated by this animator.
        this.views.subListBackground.setAlpha(1.0F);
        Optional.ofNullable(this.views.subListBackground.getBackground()).ifPresent(new ViewActionConsumer(21));
        animator.start();
    }

    /**
     * Picks the background by priority: display-plus first, then dark, then high contrast, then
     * blur. The radius is half the main item size; for example, a 96px size gives 48. Only a
     * GradientDrawable gets the radius, and it is mutated first so that changing its corners does
     * not alter other users of the same resource drawable.
     */
    public final void updateBackground(boolean isDark, boolean displayPlus) {
        boolean highContrast = DeviceUtils.isHighContrastEnabled(this.context);
        Context context = this.context;
        float radius = context.getResources().getDimension(R.dimen.quick_setting_main_item_layout_size) / 2.0F;
        if (displayPlus) {
            BlurHelper.clearBlur(this.views.subListBackground);
            this.views.subListBackground.setBackgroundResource(R.drawable.quick_setting_list_background_display_plus);
        } else if (isDark) {
            BlurHelper.clearBlur(this.views.subListBackground);
            this.views.subListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_dark);
        } else if (highContrast) {
            BlurHelper.clearBlur(this.views.subListBackground);
            this.views.subListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_high_contrast);
        } else {
            this.views.subListBackground.setBackground(null);
            BlurHelper.applyBackgroundBlur(this.views.subListBackground, radius);
        }
        Drawable background = this.views.subListBackground.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background;
            drawable.mutate();
            drawable.setCornerRadius(radius);
        }
    }

    /**
     * Uses the square-preview margin when squarePreview is true. It returns true only when the
     * margin actually changed and was reapplied, and returns false with no layout change when the
     * value is already set.
     */
    public final boolean updateTopMargin(boolean squarePreview) {
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(squarePreview ? R.dimen.quick_setting_indicator_sub_list_top_margin_preview_square : R.dimen.quick_setting_indicator_sub_list_top_margin);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.views.subListTopMarginView.getLayoutParams();
        if (layoutParams.topMargin == dimensionPixelSize) {
            return false;
        }
        layoutParams.topMargin = dimensionPixelSize;
        this.views.subListTopMarginView.setLayoutParams(layoutParams);
        return true;
    }
}
