/*
 * Binds the white-balance tint panel's ItemState list to RecyclerView rows, each a stroked text
 * layout with a label and a value text. Full binds go through ViewHolder.initialize, which sets
 * alpha, text and content description, then animates the background and text colors from what is
 * currently drawn toward the colors implied by the item's selected, enabled and visible flags.
 * Payload binds refresh only the enabled look or only the value text. Taps are checked against the
 * panel's item count and reported to the shared item click listener, and the selected look is
 * animated at once when the item is enabled.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.util.CameraResources;

import camera.interfaces.menu.ItemState;

import app.camera.databinding.StrokedTextLayoutBinding;

import java.util.List;

import app.popup.ComposeMath;

import app.camera.filter.BaseItem;

public class WhiteBalanceTintPanelAdapter extends
        AbstractPanelAdapter<WhiteBalanceTintPanelAdapter.ViewHolder> {
    private static final String TAG = "WhiteBalanceTintPanelAdapter";

    public WhiteBalanceTintPanelAdapter(Context context, List<ItemState> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public WhiteBalanceTintPanelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
            int i) {
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // The layout is inflated without attaching, because RecyclerView adds the root itself.
        StrokedTextLayoutBinding viewBinding = (StrokedTextLayoutBinding) DataBindingUtil.inflate(
                this.mInflater, R.layout.shooting_mode_pro_white_balance_tint_panel_item, viewGroup,
                false, defaultComponent);
        return new ViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull WhiteBalanceTintPanelAdapter.ViewHolder viewHolder,
            int i) {
        // initialize stores this ItemState as the holder's model, and getTextColor and isSelected
        // read it later.
        viewHolder.initialize(this.mProControlPanelItems.get(i));
    }

    @Override
    public void onBindViewHolder(@NonNull WhiteBalanceTintPanelAdapter.ViewHolder viewHolder,
            int i, @NonNull List<Object> list) {
        // Only the first payload is checked. A payload equal to the update-payload string touches
        // only alpha and text color. Any other first payload, whatever its type, only rewrites the
        // value text from the item's label.
        if (!list.isEmpty()) {
            if (TextUtils.equals(String.valueOf(list.get(0)),
                    CameraResources.getString(AppResources.string.pro_button_update_payload))) {
                viewHolder.setEnabled(this.mProControlPanelItems.get(i).enabled);
                return;
            }
            viewHolder.updateText(this.mProControlPanelItems.get(i).label);
            return;
        }
        // With no payloads, the superclass's three-argument bind handles the row.
        super.onBindViewHolder(viewHolder, i, list);
    }

    @Override
    public void setButtonValueState(int proItemId, boolean z) {
        // proItemId is used directly as a list index, so it must fall inside the list. The visible
        // flag it sets later feeds getTextColor.
        mProControlPanelItems.get(proItemId).visible = z;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Each color animator is kept so that the next animation can cancel the running one before
         * starting.
         */
        private ValueAnimator mBackgroundColorAnimator;
        /**
         * This is null until initialize runs. isSelected, and through it setEnabled and
         * getTextColor, need it to be set.
         */
        private ItemState mItem;
        /**
         * Created once, on first need, and reused as the root background for every background
         * animation of this holder.
         */
        private GradientDrawable mAnimatedBackgroundDrawable;
        private ValueAnimator mTitleTextColorAnimator;
        /**
         * The button height dimension, used as the corner radius of the animated background.
         */
        private final float mCornerRadius;
        private final StrokedTextLayoutBinding mViewBinding;
        private ValueAnimator mValueTextColorAnimator;

        private ViewHolder(@NonNull StrokedTextLayoutBinding stickerItemBinding) {
            super(stickerItemBinding.getRoot());
            this.mViewBinding = stickerItemBinding;
            // The click listener sits on the root, so onClick receives the root view.
            stickerItemBinding.root.setOnClickListener(this);
            this.mCornerRadius = mContext.getResources().getDimension(
                    R.dimen.pro_wb_tint_panel_button_height);
        }

        /**
         * These static entry points let an update listener apply an animator's current value to
         * this holder.
         */
        public static void onValueTextColorUpdate(ViewHolder holder, ValueAnimator valueAnimator) {
            holder.applyValueTextColorValue(valueAnimator);
        }

        public static void onBackgroundColorUpdate(ViewHolder holder, ValueAnimator valueAnimator) {
            holder.applyBackgroundColorValue(valueAnimator);
        }

        public static void onTitleTextColorUpdate(ViewHolder holder, ValueAnimator valueAnimator) {
            holder.applyTitleTextColorValue(valueAnimator);
        }

        private void animateBackground(@NonNull View view, int i, int i2) {
            // A running animation is cancelled first. Its drawable keeps the mid-way color, so the
            // next animation starts from that color instead of jumping.
            ValueAnimator valueAnimator = this.mBackgroundColorAnimator;
            if (valueAnimator != null && valueAnimator.isStarted()) {
                this.mBackgroundColorAnimator.cancel();
            }
            int backgroundColor = getCurrentBackgroundColor(view);
            // Nothing happens when the background is already at the target. Unknown or missing
            // backgrounds read as 0, so an unselected row with no background and a target of 0 is
            // left as is.
            if (backgroundColor == i) {
                return;
            }
            if (this.mAnimatedBackgroundDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                this.mAnimatedBackgroundDrawable = gradientDrawable;
                gradientDrawable.setCornerRadius(this.mCornerRadius);
            }
            // Using the GradientDrawable lets getCurrentBackgroundColor read the animated color
            // back later.
            view.setBackground(this.mAnimatedBackgroundDrawable);
            // ArgbEvaluator interpolates each channel. For example, going from 0 (transparent
            // black) to an opaque color, alpha rises together with the color over i2 milliseconds.
            this.mBackgroundColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), backgroundColor, i);
            this.mBackgroundColorAnimator.setDuration(i2);
            ComposeMath.configureAnimator(this.mBackgroundColorAnimator);
            this.mBackgroundColorAnimator.addUpdateListener(
                new HolderAnimatorUpdateListener(this, 0));
            this.mBackgroundColorAnimator.start();
        }

        private void animateTextColor(int i, int i2) {
            // Both current colors are read before cancelling, so a cancelled animation's last
            // applied color becomes the new starting point.
            int currentTitleTextColor = this.mViewBinding.labelText.getCurrentTextColor();
            int currentValueTextColor = this.mViewBinding.valueText.getCurrentTextColor();
            ValueAnimator valueAnimator = this.mTitleTextColorAnimator;
            if (valueAnimator != null && valueAnimator.isStarted()) {
                this.mTitleTextColorAnimator.cancel();
            }
            ValueAnimator valueAnimator2 = this.mValueTextColorAnimator;
            if (valueAnimator2 != null && valueAnimator2.isStarted()) {
                this.mValueTextColorAnimator.cancel();
            }
            // Each text animates only if it differs from the target, so one may animate while the
            // other is already correct.
            if (currentTitleTextColor != i) {
                this.mTitleTextColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentTitleTextColor, i);
                this.mTitleTextColorAnimator.setDuration(i2);
                ComposeMath.configureAnimator(this.mTitleTextColorAnimator);
                this.mTitleTextColorAnimator.addUpdateListener(
                        new HolderAnimatorUpdateListener(this, 1));
                this.mTitleTextColorAnimator.start();
            }
            if (currentValueTextColor != i) {
                this.mValueTextColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentValueTextColor, i);
                this.mValueTextColorAnimator.setDuration(i2);
                ComposeMath.configureAnimator(this.mValueTextColorAnimator);
                this.mValueTextColorAnimator.addUpdateListener(
                        new HolderAnimatorUpdateListener(this, 2));
                this.mValueTextColorAnimator.start();
            }
        }

        /**
         * Returns 0 for a null background, for a drawable of any other type, or for a
         * GradientDrawable with no color set.
         */
        private int getCurrentBackgroundColor(View view) {
            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }
            if (background instanceof GradientDrawable) {
                ColorStateList color = ((GradientDrawable) background).getColor();
                if (color != null) {
                    return color.getDefaultColor();
                }
                return 0;
            }
            return 0;
        }

        private int getTextColor(ItemState itemState) {
            // Selection takes precedence over the enabled and visible flags.
            if (isSelected()) {
                return mContext.getApplicationContext().getResources().getColor(
                        AppResources.color.default_black_color, null);
            }
            // -1 is the color int 0xFFFFFFFF, opaque white. Enabled rows are white when visible is
            // true and use the active text color when it is false. Disabled rows are also white
            // and are dimmed only by the alpha set in setEnabled.
            if (itemState.enabled) {
                if (itemState.visible) {
                    return -1;
                }
                return mContext.getApplicationContext().getResources().getColor(
                        AppResources.color.pro_button_text_active, null);
            }
            return -1;
        }

        private void initialize(ItemState item) {
            Log.i(TAG, "initialize item = " + item.index);
            // mItem must be set before setEnabled, which reads it through getTextColor.
            this.mItem = item;
            int previousTitleTextColor = this.mViewBinding.labelText.getCurrentTextColor();
            int previousValueTextColor = this.mViewBinding.valueText.getCurrentTextColor();
            // setEnabled applies alpha and switches both texts to the new color immediately.
            setEnabled(item.enabled);
            // Keep the drawn colors so animateTextColor starts from them.
            this.mViewBinding.labelText.setTextColor(previousTitleTextColor);
            this.mViewBinding.valueText.setTextColor(previousValueTextColor);
            BaseItem baseItem = item.itemSource;
            boolean isSelected = isSelected();
            // Selecting animates over 200 ms, and deselecting over 100 ms.
            int animateDuration = isSelected ? 200 : 100;
            // 0 is fully transparent, so unselected rows fade their background out.
            int selectedBackgroundColor = 0;
            if (isSelected) {
                selectedBackgroundColor = mContext.getResources().getColor(
                        AppResources.color.white_balance_tint_panel_item_selected_background_color,
                        null);
            }
            animateBackground(this.mViewBinding.root, selectedBackgroundColor, animateDuration);
            this.mViewBinding.root.setContentDescription(
                    CameraResources.getString(baseItem.summaryRes));
            int textColor = getTextColor(item);
            this.mViewBinding.labelText.setVisibility(View.VISIBLE);
            this.mViewBinding.labelText.setText(baseItem.summaryRes);
            // A null label leaves the value text as it was. An empty label hides it, and any other
            // label shows it and replaces its text.
            if (item.label != null) {
                updateTextLayout(item.label);
                if (!item.label.isEmpty()) {
                    this.mViewBinding.valueText.setText(item.label);
                }
            }
            animateTextColor(textColor, animateDuration);
        }

        private boolean isValidPosition(int i) {
            // The bounds come from the fixed panel item list, not the adapter's list. -1, which
            // getBindingAdapterPosition returns when the holder is unbound, is rejected.
            return -1 < i && i < ProConstants.WHITE_BALANCE_TINT_PANEL_ITEMS.size();
        }

        private void applyBackgroundColorValue(@NonNull ValueAnimator valueAnimator) {
            // The drawable is non-null here because animateBackground creates it before starting
            // this animator.
            this.mAnimatedBackgroundDrawable.setColor(((Integer) valueAnimator.getAnimatedValue()));
        }

        private void applyTitleTextColorValue(@NonNull ValueAnimator valueAnimator) {
            this.mViewBinding.labelText.setTextColor(((Integer) valueAnimator.getAnimatedValue()));
        }

        private void applyValueTextColorValue(@NonNull ValueAnimator valueAnimator) {
            this.mViewBinding.valueText.setTextColor(((Integer) valueAnimator.getAnimatedValue()));
        }

        private void updateText(String str) {
            // Unlike setText, this writes even an empty string and leaves visibility alone.
            this.mViewBinding.valueText.setText(str);
        }

        private void updateTextLayout(@NonNull String summaryRes) {
            if (summaryRes.isEmpty()) {
                this.mViewBinding.valueText.setVisibility(View.GONE);
            } else {
                this.mViewBinding.valueText.setVisibility(View.VISIBLE);
            }
        }

        public boolean isSelected() {
            // Requires initialize to have run, since mItem is null until then.
            return this.mItem.selected;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps do nothing.
            if (mItemClickListener != null) {
                int bindingAdapterPosition = getBindingAdapterPosition();
                if (!isValidPosition(bindingAdapterPosition)) {
                    Log.w(TAG,
                            "onClick : " + bindingAdapterPosition + " is invalid ");
                    return;
                }
                // A disabled item still reports the tap, passing false, and gets no selection
                // animation.
                if (!mProControlPanelItems.get(bindingAdapterPosition).enabled) {
                    mItemClickListener
                            .onItemClick(AbstractPanelAdapter.ItemClickListener.PanelState.WHITE_BALANCE_TINT_PANEL,
                                    bindingAdapterPosition, false);
                    return;
                }
                int color = mContext.getResources().getColor(
                        AppResources.color.white_balance_tint_panel_item_selected_background_color,
                        null);
                int color2 = mContext.getResources().getColor(
                        AppResources.color.default_black_color, null);
                // The selected look is animated right away over 200 ms, before the listener
                // reacts. A later full bind restarts from whatever color is showing.
                animateBackground(view, color, 200);
                animateTextColor(color2, 200);
                mItemClickListener.onItemClick(AbstractPanelAdapter.ItemClickListener.PanelState.WHITE_BALANCE_TINT_PANEL,
                        bindingAdapterPosition, true);
                // Logs the selection event, with the position as a string.
                SaLogUtil.sendSaLog(SaLogEventId.PRO_WHITE_BALANCE_TINT_CONTROL_OPTION_SELECT,
                        String.valueOf(bindingAdapterPosition));
            }
        }

        public void setEnabled(boolean enabled) {
            // Disabled rows are drawn at 45 percent opacity.
            this.mViewBinding.labelText.setAlpha(enabled ? 1.0f : 0.45f);
            this.mViewBinding.valueText.setAlpha(enabled ? 1.0f : 0.45f);
            // The colors change at once, without animation.
            setTextColor(getTextColor(this.mItem));
        }

        public void setSelected(boolean selected) {
            this.mViewBinding.root.setSelected(selected);
            // Updating the model as well keeps isSelected and getTextColor in line with the view's
            // selected state.
            this.mItem.selected = selected;
        }

        public void setText(@NonNull String text) {
            updateTextLayout(text);
            if (!text.isEmpty()) {
                this.mViewBinding.valueText.setText(text);
            }
        }

        public void setTextColor(int textColor) {
            this.mViewBinding.labelText.setTextColor(textColor);
            this.mViewBinding.valueText.setTextColor(textColor);
        }
    }
}
