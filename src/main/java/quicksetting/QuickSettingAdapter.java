/*
 * Feeds SettingMenuItem entries from the items list into RecyclerView rows whose layout and
 * binding depend on the DisplayType fixed at construction. MAIN and INDICATOR rows go through
 * bindIconDrawable, which either plays a resolved animated vector transition, plays a loaded
 * animation drawable, or falls back to a plain holder bind. SUB rows also slide and fade toward or
 * away from an anchor point in animateItemPosition. Callers set public fields such as anchorX,
 * anchorY, mainMode, animationsEnabled, displayRotation and listHost before rows are bound, and
 * replace the rows through setItems. Payload rebinds can update a holder's value index or start an
 * icon animation without a full bind.
 */
package quicksetting;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import animators.ActionConsumer;

import drawable.AnimatedStateDrawable;
import drawable.DrawableLoader;
import app.decode.DrawableResource;
import icons.QuickSettingResources;
import app.interpolator.PresetPathInterpolator;
import app.accessibility.delegate.DisplayType;
import app.accessibility.delegate.SettingMenuItem;
import app.camera.settings.CameraCommand;
import app.camera.ui.AnimationEventListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public final class QuickSettingAdapter extends RecyclerView.Adapter<QuickSettingViewHolder> {
    /**
     * Static table read by getItemId with each item's resource id. It pairs every
     * higher-resolution picture selector with the 10 MP selector and the camcorder ratio selector
     * with the picture ratio selector.
     */
    public static final SparseIntCache iconIdMap;
    public final boolean stableIds = true;
    public final String[] exposureValues;
    public final DisplayType displayMode;
    /**
     * anchorX and anchorY give the point that SUB rows fly to or from. anchorX is made relative by
     * subtracting the recycler's left edge, and anchorY by subtracting parentOffsetY.
     */
    public float anchorX;
    public float anchorY;
    public int displayRotation;
    /**
     * Read back through holder.adapter.dirty in onBindViewHolder to choose the on-preview
     * background over the normal one.
     */
    public boolean dirty = false;
    /**
     * animateItemPosition dereferences this when animations are enabled, so it must be set before
     * SUB rows bind in that state.
     */
    public QuickSettingItemDecoration listHost;
    public Runnable postAnimationAction;
    public float parentOffsetY;
    /**
     * Horizontal nudge added to the fly target only when the list holds more items than the
     * visible item count.
     */
    public int overflowOffset;
    /**
     * Selects the animation direction: true moves rows from the anchor into place, false moves
     * them toward the anchor.
     */
    public boolean mainMode = false;
    public boolean expanded;
    /**
     * Overwritten by every animateItemPosition call, so it holds only the set started for the most
     * recently animated row.
     */
    public AnimatorSet runningAnimatorSet;
    /**
     * Raw list of SettingMenuItem. It starts as the immutable empty list, so getItemCount returns
     * 0 until setItems is called.
     */
    public List items;
    public final Context context;
    public final LayoutInflater inflater;
    public final QuickSettingView settingView;
    public boolean animationsEnabled;

    static {
        SparseIntCache cache = new SparseIntCache();
        cache.put(
                R.drawable.key_screen_quick_setting_picture_ratio_selector,
                R.drawable.key_screen_quick_setting_picture_ratio_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_picture_resolution_24mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_picture_resolution_40mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_picture_resolution_50mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_picture_resolution_64mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_picture_resolution_108mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_picture_resolution_200mp_selector,
                R.drawable.key_screen_quick_setting_picture_resolution_10mp_selector);
        cache.put(
                R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                R.drawable.key_screen_quick_setting_picture_ratio_selector);
        iconIdMap = cache;
    }

    public QuickSettingAdapter(Context context, DisplayType mode, QuickSettingView view) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMode = mode;
        this.items = Collections.EMPTY_LIST;
        this.settingView = view;
        this.exposureValues = context.getResources().getStringArray(R.array.exposure_value);
    }

    /**
     * Linear scan that returns the first index whose item key equals command, or -1 when none
     * does. command must be non-null because equals is called on it.
     */
    public final int indexOfItemType(CameraCommand command) {
        for (int i = 0; i < this.items.size(); i++) {
            if (command.equals(((SettingMenuItem) this.items.get(i)).key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the caller's list itself and forces a full rebind. Later edits to that list reach the
     * adapter without any notification.
     */
    public final void setItems(ArrayList list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * With animations disabled, this only resets translation and alpha. Otherwise it slides the
     * row on both axes over the sub-list expand duration with one shared interpolator, and fades
     * alpha separately only when hasContent is false.
     */
    public final void animateItemPosition(View itemView, int position, boolean hasContent) {
        float startX;
        float endX;
        float startY;
        float endY;
        float nudge;

        if (!this.animationsEnabled) {
            itemView.setTranslationX(0.0f);
            itemView.setTranslationY(0.0f);
            itemView.setAlpha(1.0f);
            return;
        }

        ViewGroup recycler = (ViewGroup) itemView.getParent();
        // A detached view has no parent to measure against, so nothing is animated.
        if (recycler == null) return;

        float recyclerLeft = recycler.getLeft();
        // Converts anchorX into recycler coordinates to match itemCenterX, which is computed from
        // the view's left edge inside the recycler.
        float collapsedTarget = this.anchorX - recyclerLeft;
        float itemWidth = itemView.getWidth() / 2.0f;
        float itemHeight = itemView.getHeight() / 2.0f;
        float itemCenterX = itemView.getLeft() + itemWidth;
        float itemCenterY = itemView.getTop() + itemHeight;

        float alphaStart;
        // For example, 7 items against a visible count of 5 use overflowOffset as the nudge, while
        // 5 items use 0.
        if (this.items.size() > this.listHost.context.getResources().getInteger(R.integer.quick_setting_list_visible_item_count)) {
            nudge = this.overflowOffset;
        } else {
            nudge = 0.0f;
        }

        alphaStart = itemView.getAlpha();
        float centeringOffsetY = this.anchorY - this.parentOffsetY;
        float alphaEnd;
        // Main mode moves items from the anchor back into place; otherwise items move toward the anchor.
        if (this.mainMode) {
            // Example: anchorX 500, recyclerLeft 100 and an item at left 40 with width 80 give a
            // center of 80 and a collapsedTarget of 400. startX is then 320 plus the nudge, so the
            // row starts 320 px right of its place and slides back to 0.
            startX = collapsedTarget - itemCenterX + nudge;
            endX = 0.0f;
            startY = centeringOffsetY - itemCenterY;
            endY = 0.0f;
            // In main mode, rows with content start opaque and only slide, while rows without
            // content start invisible and fade in.
            alphaStart = hasContent ? 1.0f : 0.0f;
            alphaEnd = 1.0f;
        } else {
            startX = 0.0f;
            endX = collapsedTarget - itemCenterX + nudge;
            startY = 0.0f;
            endY = centeringOffsetY - itemCenterY;
            // Outside main mode, alphaStart keeps the view's current alpha, so a partly faded row
            // continues from where it is.
            alphaEnd = 0.0f;
        }

        itemView.setAlpha(alphaStart);

        // Only rows without content fade. Checked rows get hasContent from item.checked in
        // onBindViewHolder and keep alphaStart during the slide.
        if (!hasContent) {
            long duration;
            long startDelay = 0;
            if (this.mainMode) {
                duration = this.context.getResources().getInteger(R.integer.quick_setting_main_list_show_alpha_animation_duration);
                // Showing waits for the sub-to-main start delay, while hiding starts with no
                // delay.
                startDelay = this.context.getResources().getInteger(R.integer.quick_setting_change_sub_to_main_animation_start_delay_duration);
            } else {
                duration = this.context.getResources().getInteger(R.integer.quick_setting_main_list_hide_alpha_animation_duration_100);
            }
            itemView.animate().alpha(alphaEnd).setDuration(duration).setStartDelay(startDelay).start();
        }
        // Applies the start offset right away, so the view already sits at its starting position
        // when this method returns.
        itemView.setTranslationX(startX);
        itemView.setTranslationY(startY);

        int duration = this.context.getResources().getInteger(R.integer.quick_setting_sub_list_expand_animation_duration);
        PresetPathInterpolator interpolator = new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
        ObjectAnimator animX = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, startX, endX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y, startY, endY);
        animX.setDuration(duration);
        animY.setDuration(duration);
        animX.setInterpolator(interpolator);
        animY.setInterpolator(interpolator);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        // AnimatorEndListener receives this adapter, the view and its position for its
        // end-of-animation handling.
        set.addListener(new AnimatorEndListener(this, itemView, position));
        this.runningAnimatorSet = set;
        set.start();
    }

    /**
     * Picks how the icon changes from the holder's current state (imageResId, valueIndex) to the
     * item's state (getResId, parentIndex). Any earlier animation on the current drawable is
     * stopped and its callbacks removed before the new icon is applied.
     */
    public final void bindIconDrawable(QuickSettingViewHolder holder, SettingMenuItem item) {
        int resolvedIconRes;
        int parentIndex;
        switch (item.key) {
            // Filter menus only distinguish between the default and any other value.
            case BACK_PHOTO_FILTERS_MENU, FRONT_PHOTO_FILTERS_MENU,
                    BACK_BOKEH_FILTERS_MENU, SINGLE_BOKEH_FILTERS_MENU -> {
                // Filter menus collapse both indexes to 0 or 1. For example, valueIndex 3 with
                // parentIndex 0 becomes 1 and 0, so every non-default filter shares one
                // transition. The animation lookup below uses the raw indexes instead.
                int index = holder.valueIndex == 0 ? 0 : 1;
                parentIndex = item.parentIndex == 0 ? 0 : 1;
                resolvedIconRes = QuickSettingResources.resolveIcon(holder.imageResId,
                        index, item.getResId(), parentIndex, displayRotation, item.exclusive);
            }
            default ->
                    resolvedIconRes = QuickSettingResources.resolveIcon(holder.imageResId, holder.valueIndex, item.getResId(), item.parentIndex, displayRotation, item.exclusive);
        }

        ImageView imageView = holder.iconView;
        int resId = holder.imageResId;
        int valueIndex = holder.valueIndex;
        int itemResId = item.getResId();
        int itemParentIndex = item.parentIndex;
        int rotation = displayRotation;
        boolean exclusive = item.exclusive;
        int animationId;
        // A rotation that is not a multiple of 180, such as 90 or 270, skips the animation lookup
        // for exclusive items. animationId stays 0 there.
        if (rotation % 180 != 0 && exclusive) {
            animationId = 0;
        } else {
            HashMap selectors = QuickSettingResources.selectorIcons;
            // selectorIcons maps a (resource, index) pair to a concrete icon, falling back to the
            // resource id itself. The resulting (start, end) pair then keys lottieAnimations, and
            // a missing entry gives 0.
            Integer start = (Integer) Optional.ofNullable((Integer) selectors.get(Pair.create(resId, valueIndex))).orElse(resId);
            Integer end = (Integer) Optional.ofNullable((Integer) selectors.get(Pair.create(itemResId, itemParentIndex))).orElse(itemResId);
            animationId = (Integer) Optional.ofNullable((Integer) QuickSettingResources.lottieAnimations
                            .get(Pair.create(start, end)))
                    .orElse(0);
        }

        // Clears callbacks and resets the old drawable, so a transition started by an earlier bind
        // of this recycled holder stops and reports nothing.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable avd = (AnimatedVectorDrawable) imageView.getDrawable();
            avd.clearAnimationCallbacks();
            avd.reset();
        }
        drawable = imageView.getDrawable();
        if (drawable instanceof AnimatedStateDrawable) {
            AnimatedStateDrawable animDrawable = (AnimatedStateDrawable) drawable;
            animDrawable.animator.removeAllListeners();
            animDrawable.clearState();
        }
        // The drawable is cast to AnimatedVectorDrawable, so resolveIcon must return the id of an
        // animated vector resource whenever it returns a positive value.
        if (resolvedIconRes > 0 && item.visible) {
            int fallbackIndex = QuickSettingViewHolder.DEFAULT_INDEX;
            holder.setIconResource(resolvedIconRes, false);
            AnimatedVectorDrawable avd = (AnimatedVectorDrawable) holder.iconView.getDrawable();
            // DrawableAnimationCallback receives the holder and item for its handling when the
            // transition reports through the callback.
            avd.registerAnimationCallback(new DrawableAnimationCallback(holder, item));
            avd.start();
        } else if (animationId > 0 && item.visible) {
            DrawableResource resource = (DrawableResource) DrawableLoader.load(context,
                    DrawableLoader.buildKey(animationId, context), animationId).resource;
            // If the animation resource cannot be loaded, the row falls back to a plain bind with
            // no transition.
            if (resource == null) {
                holder.bind(item);
                return;
            }
            AnimatedStateDrawable animDrawable = new AnimatedStateDrawable();
            animDrawable.setResource(resource);
            AnimationEventListener listener = new AnimationEventListener(4, holder, item);
            animDrawable.animator.addListener(listener);
            // Marks the holder as showing no resource icon and drops cached drawables, because the
            // view now holds an animation drawable instead of a resource.
            holder.imageResId = 0;
            holder.drawableCache.clear();
            imageView.setImageDrawable(animDrawable);
            animDrawable.startAnimation();
        } else {
            holder.bind(item);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * The id is whatever iconIdMap returns for the item's resource id, with that same id passed as
     * the second argument.
     */
    @Override
    public final long getItemId(int position) {
        int resId1 = ((SettingMenuItem) this.items.get(position)).getResId();
        int resId2 = ((SettingMenuItem) this.items.get(position)).getResId();
        return iconIdMap.get(resId1, resId2);
    }

    @Override
    public final void onBindViewHolder(QuickSettingViewHolder holder, int position) {
        SettingMenuItem item = (SettingMenuItem) items.get(position);
        // MAIN binds the icon directly. INDICATOR first sizes the row, the image and the badge,
        // and then binds the icon.
        if (displayMode == DisplayType.MAIN) {
            bindIconDrawable(holder, item);
        } else if (displayMode == DisplayType.INDICATOR) {
            View itemView = holder.rootView;
            View indicator = holder.badgeView;
            View imageView = holder.iconView;
            RecyclerView.LayoutParams recyclerParams
                    = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Divider rows use a narrower width, while other indicator rows are square, with width
            // and height both taken from the item image height dimension.
            if (item.key.equals(CameraCommand.QUICK_SETTING_INDICATOR_DIVIDER)) {
                recyclerParams.width = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_divider_item_image_width);
                frameParams.width = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_divider_item_image_width);
            } else {
                recyclerParams.width = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_item_Image_height);
                frameParams.width = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_item_Image_height);
            }
            recyclerParams.height = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_item_Image_height);
            frameParams.height = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_item_Image_height);
            imageView.setLayoutParams(frameParams);
            holder.rootView.setLayoutParams(recyclerParams);
            frameParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            frameParams.topMargin = (int) context.getResources().getDimension(R.dimen.quick_setting_indicator_new_badge_top_margin);
            indicator.setLayoutParams(frameParams);
            bindIconDrawable(holder, item);
        } else if (displayMode == DisplayType.SUB) {
            // Sets displayType on the shared item before bind, so the holder renders it in the
            // mode chosen here.
            item.displayType = DisplayType.SUB;
            holder.bind(item);
            View itemView = holder.itemView;
            // Without animations, animateItemPosition only resets the view, so layout is not
            // needed. With animations it needs measured left, top and size, so an unlaid view
            // waits for a pre-draw pass.
            if (!animationsEnabled) {
                animateItemPosition(itemView, position, item.checked);
            } else if (itemView.isLaidOut()) {
                animateItemPosition(itemView, position, item.checked);
            } else {
                itemView.getViewTreeObserver().
                        addOnPreDrawListener(new PreDrawListener(this, itemView, position, item));
            }
            // In the collapsed, non-main state, a checked row is shown unselected.
            if (!mainMode && item.checked && !expanded) {
                holder.rootView.setSelected(false);
            }
        } else {
            item.displayType = DisplayType.INDICATOR_SUB;
            holder.bind(item);
        }
        View v = holder.backgroundView;
        View itemView1 = holder.rootView;
        // backgroundView can be null for some layouts, and such rows keep whatever background
        // their layout gives them.
        if (v != null) {
            v.setBackgroundResource(holder.adapter.dirty
                    ? R.drawable.quick_setting_main_item_background_on_preview
                    : R.drawable.quick_setting_main_item_background);
        }
        // Compares the rotation as an int and sets it only when it differs. For example, a
        // displayRotation of 90 on a view at 0 is set to 90.
        if (this.displayRotation != (int) itemView1.getRotation()) {
            itemView1.setRotation(this.displayRotation);
        }
    }

    @Override
    public final QuickSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MAIN, SUB and INDICATOR_SUB use the main item layout, and any other mode, such as
        // INDICATOR, uses the button layout.
        int layout = this.displayMode != DisplayType.MAIN && this.displayMode != DisplayType.SUB
                && this.displayMode != DisplayType.INDICATOR_SUB
                ? R.layout.key_screen_quick_setting_button
                : R.layout.key_screen_quick_setting_main_item;
        View view = this.inflater.inflate(layout, parent, false);
        return new QuickSettingViewHolder(this, view);
    }

    @Override
    public final void onViewDetachedFromWindow(QuickSettingViewHolder holder) {
        // Runs an ActionConsumer on the holder's attention animator only when one exists, then
        // clears any view animation before the default detach handling.
        Optional.ofNullable(holder.attentionAnimator).ifPresent(new ActionConsumer(14));
        holder.itemView.clearAnimation();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onBindViewHolder(QuickSettingViewHolder holder, int position, List payloads) {
        for (Object payload : payloads) {
            if (payload instanceof SettingMenuItem) {
                SettingMenuItem item = (SettingMenuItem) payload;
                if (holder.imageResId == item.getResId()) {
                    holder.valueIndex = item.parentIndex;
                    holder.drawableCache.clear();
                }
            } else if (payload instanceof Integer) {
                SettingMenuItem item = (SettingMenuItem) items.get(position);
                int resId = (Integer) payload;
                int defaultIndex = QuickSettingViewHolder.DEFAULT_INDEX;
                holder.setIconResource(resId, false);
                AnimatedVectorDrawable avd = (AnimatedVectorDrawable) holder.iconView.getDrawable();
                avd.registerAnimationCallback(new DrawableAnimationCallback(holder, item));
                avd.start();
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
