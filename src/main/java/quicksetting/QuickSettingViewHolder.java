/*
 * Binds a SettingMenuItem to one quick-setting cell: the icon, the EV indicator text, the badge,
 * the ripple, the tooltip and the accessibility text, with behaviour that varies by the adapter's
 * display mode. bind() must run before the other methods, because they all read item. Icon
 * drawables are cached per rotation class in drawableCache, and that cache is cleared whenever the
 * icon resource changes. Input is routed back to the adapter: clicks go to settingView, long
 * clicks to postAnimationAction, and touches in INDICATOR mode stop the enclosing list from
 * intercepting.
 */
package quicksetting;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import filtermenu.FilterAnimationUpdater;
import app.camera.settings.CameraCommand;
import app.camera.zoom.ActionConsumer;
import graphics.AnimatedStateDrawable;
import app.camera.ui.StateAnimatorListener;
import app.accessibility.delegate.DisplayType;
import app.accessibility.delegate.SettingMenuItem;
import app.camera.command2.MenuOptionRegistry;
import app.camera4.CameraSettingNames;
import quickicon.QuickIconResourceInfo;
import app.camera4.QuickIconResources;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.receiver.DispatchingRunnable;

import java.util.EnumMap;
import java.util.Optional;

/**
 * QuickSettingViewHolder: ViewHolder for the quick-setting menu.
 */
public final class QuickSettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener, View.OnLongClickListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * View that holds the icon for the quick-setting item.
     */
    public final ImageView iconView;

    /**
     * Drawable cache for the icon based on rotation state.
     */
    public final SparseArray drawableCache = new SparseArray(2);

    /**
     * Adapter that owns this view holder.
     */
    public final QuickSettingAdapter adapter;

    /**
     * Root view of the item layout.
     */
    public final View rootView;

    /**
     * Badge view used to indicate special state.
     */
    public final ImageView badgeView;

    /**
     * Background view for the quick-setting icon.
     */
    public final View backgroundView;

    /**
     * Icon resource id bound to this view holder.
     */
    public int imageResId;

    /**
     * Currently bound menu item.
     */
    public SettingMenuItem item;

    /**
     * Animator for the attention animation.
     */
    public ValueAnimator attentionAnimator;

    /**
     * Counter reset when the attention animation starts.
     */
    public int animationStep;

    /**
     * Text view used to display indicator values.
     */
    public final TextView indicatorText;

    /**
     * Indicator value index for label selection.
     */
    public int valueIndex;

    /**
     * Create the view holder and cache view references.
     */
    public QuickSettingViewHolder(QuickSettingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;

        this.iconView = view.findViewById(R.id.quick_setting_button_image);
        this.indicatorText = view.findViewById(R.id.indicator_button_text);

        view.setOnClickListener(this);
        view.setOnKeyListener(this);
        view.setOnTouchListener(this);
        view.setOnLongClickListener(this);
        // This must follow setOnLongClickListener, which makes the view long-clickable again as a
        // side effect.
        view.setLongClickable(false);

        this.badgeView = view.findViewById(R.id.quick_setting_badge);
        this.backgroundView = view.findViewById(R.id.quick_setting_main_item_circle_background);
    }

    /**
     * Apply translation position and refresh icon state.
     */
    public final void applyPosition(int iconPosition) {
        // Divider entries never rotate or change their icon.
        if (this.item.key == CameraCommand.QUICK_SETTING_INDICATOR_DIVIDER) {
            return;
        }

        if (this.item.exclusive) {
            // Exclusive items keep a separate drawable per rotation class, so it is swapped before
            // the view turns.
            updateIconDrawable();
        }

        DeviceUtils.rotateView(this.rootView, iconPosition, null);
        // Snaps the drawable to its end state so that no state animation plays after the rotation.
        this.iconView.getDrawable().jumpToCurrentState();
    }

    /**
     * Supplies the tooltip text; it is null for hidden items or while the voice assistant is
     * active.
     */
    public final String getDescription() {
        if (!this.item.visible || VoiceAssistantManager.isVoiceAssistantActive(this.adapter.context)) {
            return null;
        }

        DisplayType displayMode = this.adapter.displayMode;
        Context context = this.adapter.context;
        // In SUB and INDICATOR_SUB modes at rotation ±90, ratio labels are turned around (3:4
        // becomes 4:3, 9:16 becomes 16:9, 9:21 becomes 21:9) and the split-recording labels swap
        // direction. Otherwise these modes use the item's subtitle, and all other modes use the
        // title from the icon resource table. Example: at rotation 90 with subtitle "3:4", the
        // tooltip shows 4:3.
        String title = displayMode.equals(DisplayType.SUB) || this.adapter.displayMode.equals(DisplayType.INDICATOR_SUB) ? (this.adapter.displayRotation == 90 || this.adapter.displayRotation == -90) ? this.item.getSubTitle(context).equals(context.getString(R.string.Resolution_Ratio_3_4)) ? context.getString(R.string.Resolution_Ratio_4_3) : this.item.getSubTitle(context).equals(context.getString(R.string.Resolution_Ratio_9_16)) ? context.getString(R.string.Resolution_Ratio_16_9) : this.item.getSubTitle(context).equals(context.getString(R.string.Resolution_Ratio_9_21)) ? context.getString(R.string.Resolution_Ratio_21_9) : this.item.key == CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_HORIZONTAL ? context.getString(R.string.MULTI_RECORDING_TYPE_SPLIT_VERTICAL) : this.item.key == CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT_VERTICAL ? context.getString(R.string.MULTI_RECORDING_TYPE_SPLIT_HORIZONTAL) : this.item.getSubTitle(context) : this.item.getSubTitle(context) : context.getString(QuickIconResources.getResourceInfo(this.item.key).titleRes);
        return title;
    }

    /**
     * Update icon resource id and optionally refresh the drawable.
     */
    public final void setIconResource(int newResId, boolean isExclusive) {
        boolean update = false;
        if (this.imageResId != newResId) {
            // Cached drawables belong to the old resource, so they are dropped before the id
            // changes.
            this.drawableCache.clear();
            this.imageResId = newResId;
            update = true;
        }

        if (isExclusive) {
            // Exclusive items are refreshed on every call, from the cache when possible.
            // Non-exclusive items reload only when the id actually changed.
            updateIconDrawable();
        } else if (update) {
            this.iconView.setImageResource(this.imageResId);
        }
    }

    /**
     * Bind data model to the view holder.
     */
    public final void bind(SettingMenuItem item) {
        this.item = item;
        CameraCommand key = item.key;
        this.itemView.setTag(key.name());
        // The checked state is shown through the view's selected state.
        this.itemView.setSelected(this.item.checked);

        if (this.item.visible) {
            this.iconView.setImageAlpha(this.adapter.context.getResources().getInteger(R.integer.default_enable_alpha));
        } else {
            this.itemView.setPressed(false);
            this.iconView.setImageAlpha(this.adapter.context.getResources().getInteger(R.integer.default_disable_alpha));
        }

        setIconResource(this.item.getResId(), this.item.exclusive);

        this.valueIndex = this.item.parentIndex;
        // The EV text label is used only for EXPOSURE_VALUE_MENU in INDICATOR mode. Every other
        // case hides the text (4 = INVISIBLE) and shows the icon, with valueIndex as its level.
        if (this.adapter.displayMode != DisplayType.INDICATOR || this.item.key != CameraCommand.EXPOSURE_VALUE_MENU) {
            if (this.indicatorText != null) {
                this.indicatorText.setVisibility(4);
            }

            this.iconView.setVisibility(0);
            this.iconView.setImageLevel(this.valueIndex);
        } else if (this.indicatorText != null) {
            // exposureValues is offset by 40, so valueIndex 0 reads entry 40, the zero step.
            // valueIndex must lie between -40 and length-41. Example: valueIndex -5 reads entry 35
            // and takes the negative branch below.
            String evLabel = this.adapter.exposureValues[this.valueIndex + 40];
            this.indicatorText.setText(evLabel);
            if (this.valueIndex + 40 == 40) {
                this.iconView.setImageLevel(1);
                this.indicatorText.setText(evLabel);
                this.indicatorText.setTextColor(this.adapter.context.getResources().getColor(R.color.quick_setting_indicator_ev_text_zero_color, null));
            } else if (this.valueIndex + 40 > 40) {
                this.iconView.setImageLevel(2);
                this.indicatorText.setText(evLabel.replace("+", ""));
                this.indicatorText.setTextColor(this.adapter.context.getResources().getColor(R.color.quick_setting_indicator_ev_text_color, null));
            } else {
                this.iconView.setImageLevel(0);
                this.indicatorText.setText(evLabel.replace("-", ""));
                this.indicatorText.setTextColor(this.adapter.context.getResources().getColor(R.color.quick_setting_indicator_ev_text_color, null));
            }

            this.indicatorText.setVisibility(0);
        }

        Drawable defaultBackground = null;
        // The ripple is applied only when the adapter uses stable ids; otherwise both backgrounds
        // are cleared.
        if (this.adapter.stableIds) {
            defaultBackground = this.adapter.context.getDrawable(R.drawable.quick_setting_ripple_effect);
        }

        boolean z = this.backgroundView != null;
        // With a separate circle view, the ripple becomes that view's foreground; without one, it
        // becomes the icon's background.
        this.iconView.setBackground(z ? null : defaultBackground);
        if (this.backgroundView != null) {
            this.backgroundView.setForeground(z ? defaultBackground : null);
        }

        QuickIconResourceInfo ir = QuickIconResources.getResourceInfo(this.item.key);
        String contentDesc;
        // An explicit description resource takes priority. Otherwise the title is used, with a
        // "new content" phrase appended when the item has a badge icon.
        if (ir.descriptionRes > 0) {
            contentDesc = this.adapter.context.getString(ir.descriptionRes);
        } else {
            String baseTitle = this.adapter.context.getString(ir.titleRes);
            contentDesc = this.item.hasIcon ? baseTitle + ", " + CameraSettingsManager.getString(R.string.new_content_available) : baseTitle;
        }

        String stateDesc = this.item.visible ? this.item.getSubTitle(this.adapter.context) : this.adapter.context.getResources().getString(R.string.tts_disabled);

        this.itemView.setContentDescription(contentDesc);
        this.itemView.setStateDescription(stateDesc);
        this.itemView.semSetHoverPopupType(0);
        if (this.item.key != CameraCommand.QUICK_SETTING_INDICATOR_DIVIDER) {
            TooltipCompat.setTooltipText(this.itemView, getDescription());
        }

        CameraCommand command = this.item.key;
        // For keys with exactly two sub-options, the accessibility name comes from the command
        // resolved by the item's parentRef and parentIndex rather than from the key itself.
        if (MenuOptionRegistry.subOptions.containsKey(this.item.key) && MenuOptionRegistry.getSubOptions(this.item.key).size() == 2) {
            command = MenuOptionRegistry.findCommand(this.item.parentRef, this.item.parentIndex);
        }

        EnumMap names = CameraSettingNames.settingNames;
        // A non-zero settingNameType takes the name from CameraSettingNames; zero falls back to
        // the title resource.
        String d1 = QuickIconResources.getResourceInfo(command).settingNameType != 0 ? (String) CameraSettingNames.settingNames.get(command) : this.adapter.context.getResources().getString(QuickIconResources.getResourceInfo(command).titleRes);
        ViewCompat.setAccessibilityDelegate(this.itemView, new AccessibilityDelegate(this, d1));

        boolean shouldShow = this.item.visible && this.item.hasIcon;
        // The badge shows only for visible items that have an icon.
        this.badgeView.setVisibility(shouldShow ? 0 : 4);
        CameraCommand divider = CameraCommand.QUICK_SETTING_INDICATOR_DIVIDER;
        this.itemView.setClickable(!divider.equals(this.item.key));
        this.itemView.setFocusable(!divider.equals(this.item.key));
        // Dividers are neither clickable nor focusable and are hidden from accessibility (2 = NO,
        // 0 = AUTO).
        this.itemView.setImportantForAccessibility(this.item.key.equals(divider) ? 2 : 0);
        // Only MAIN mode keeps the item layout's own background.
        if (this.adapter.displayMode != DisplayType.MAIN) {
            this.itemView.setBackground(null);
        }
    }

    public final void startAttentionAnimation(int duration, PathInterpolator SHARE_INTERPOLATOR) {
        // Any running animator is handed to ActionConsumer before it is replaced, so at most one
        // attention animator is referenced at a time.
        Optional.ofNullable(this.attentionAnimator).ifPresent(new ActionConsumer(24, (byte) 0));
        this.attentionAnimator = ValueAnimator.ofFloat(0.0f, -this.adapter.context.getResources().getDimension(R.dimen.quick_setting_attention_animation_translation));
        this.attentionAnimator.setInterpolator(SHARE_INTERPOLATOR);
        this.attentionAnimator.setDuration(duration);
        this.attentionAnimator.addUpdateListener(new FilterAnimationUpdater(this.itemView, 6));
        // A repeat count of -1 is infinite and mode 2 is reverse, so the item moves up by the
        // dimension and back until it is stopped from outside.
        this.attentionAnimator.setRepeatCount(-1);
        this.attentionAnimator.setRepeatMode(2);
        this.attentionAnimator.addListener(new StateAnimatorListener(this, 3));
        this.animationStep = 0;
        this.attentionAnimator.start();
    }

    /**
     * Update the icon drawable for the current rotation.
     */
    public final void updateIconDrawable() {
        // Folds rotation into one of two cache slots: 0 and 180 map to 0, while 90 and -90 map to
        // 90. A miss loads the resource and caches the resulting drawable, and later calls reuse
        // that same instance.
        int rotationIndex = (this.adapter.displayRotation + 180) % 180;
        if (this.drawableCache.get(rotationIndex) == null) {
            this.iconView.setImageResource(this.imageResId);
            this.drawableCache.put((this.adapter.displayRotation + 180) % 180, this.iconView.getDrawable());
        } else {
            this.iconView.setImageDrawable((Drawable) this.drawableCache.get((this.adapter.displayRotation + 180) % 180));
        }
    }

    @Override
    public final void onClick(View v) {
        // -1 is RecyclerView.NO_POSITION: clicks on a holder without a bound position are ignored.
        if (getBindingAdapterPosition() == -1) {
            return;
        }

        boolean animatedVector = this.iconView.getDrawable() instanceof AnimatedVectorDrawable;
        boolean animatedState = this.iconView.getDrawable() instanceof AnimatedStateDrawable;
        // Only static drawables forward the item to settingView; icons currently showing animated
        // drawables do not react to clicks.
        if (!animatedVector && !animatedState) {
            this.adapter.settingView.accept(this.item);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // The event is consumed only once the key has been held at least the long-press timeout;
        // shorter presses fall through to default handling such as click.
        return SystemClock.uptimeMillis() - keyEvent.getDownTime() >= ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public final boolean onLongClick(View v) {
        // When the view is not shown, the tooltip is cleared and work is posted to the view;
        // otherwise the adapter's optional post-animation action runs.
        if (!v.isShown()) {
            TooltipCompat.setTooltipText(v, null);
            v.post(new DispatchingRunnable(18, this, v));
        } else {
            Runnable action = this.adapter.postAnimationAction;
            if (action != null) {
                action.run();
            }
        }

        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In INDICATOR mode the grandparent (the view above the list) is told not to intercept
        // from down (0) until up (1) or cancel (3), so the list cannot take the gesture away; move
        // (2) changes nothing.
        if (this.adapter.displayMode != null && this.adapter.displayMode.equals(DisplayType.INDICATOR)) {
            ViewParent parent = v.getParent() != null ? v.getParent().getParent() : null;
            switch(event.getAction()) {
                case 0:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case 1:
                case 3:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case 2:
                default:
                    break;
            }
        }

        // Returning false lets the click and long-click listeners still receive the event.
        return false;
    }

}
