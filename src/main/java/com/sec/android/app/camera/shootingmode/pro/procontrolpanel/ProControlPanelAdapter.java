/*
 * Drives the pro-mode control panel list: a RecyclerView adapter binds each ProControlPanelItem
 * from a caller-owned list to a button with a title, a value text and a second "slide" value text
 * used for transitions. Callers change item state through the position-based setters and then ask
 * for a rebind. onBindViewHolder then either runs a full initialize or, when given a payload,
 * refreshes only the enabled state or only the value text. The ViewHolder also builds spoken
 * content descriptions and applies selection and highlight colours. It plays the reset-icon
 * animation when the item at position 0 is clicked, and slides the value text when asked.
 */
package com.sec.android.app.camera.shootingmode.pro.procontrolpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mapper.BeautyTypeTextMapper;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.data.ProControlPanelItem;

import java.util.List;

import databinding.ProControlPanelItemBinding;

public class ProControlPanelAdapter extends RecyclerView.Adapter<ProControlPanelAdapter.ViewHolder> {
    private static final String TAG = "ProControlPanelAdapter";
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * May stay null; clicks are then ignored entirely, including the reset animation.
     */
    private ItemClickListener mItemClickListener;
    /**
     * The caller's list is stored as-is, not copied, so changes made through the setters below or
     * elsewhere show up on the next bind; positions index straight into it.
     */
    private final List<ProControlPanelItem> mProControlPanelItems;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "onCreateViewHolder");
        // attachToParent is false because RecyclerView attaches the item view itself.
        return new ViewHolder(ProControlPanelItemBinding.inflate(this.mInflater, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.v(TAG, "onBindViewHolder");
        // A full bind resets every view property from the item, since holders are reused for other
        // positions.
        holder.initialize(this.mProControlPanelItems.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is inspected. An empty list falls through to the base class,
        // which calls the two-argument full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (TextUtils.equals(String.valueOf(payloads.get(0)), this.mContext.getString(R.string.pro_button_update_payload))) {
            holder.setEnabled(this.mProControlPanelItems.get(position).isEnabled());
        } else {
            holder.updateText(this.mProControlPanelItems.get(position).getText());
        }
    }

    public ProControlPanelAdapter(Context context, List<ProControlPanelItem> items) {
        Log.v(TAG, "ProControlPanelAdapter");
        this.mContext = context;
        this.mProControlPanelItems = items;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mProControlPanelItems.size();
    }

    /**
     * These position setters only change the model and do not notify the adapter, so the caller
     * must trigger a rebind for the view to follow. get throws IndexOutOfBoundsException for a
     * position outside the list; the null check only skips null entries.
     */
    public void setText(int position, String text) {
        if (this.mProControlPanelItems.get(position) != null) {
            this.mProControlPanelItems.get(position).setText(text);
        }
    }

    public void setEnabled(int position, boolean enabled) {
        if (this.mProControlPanelItems.get(position) != null) {
            this.mProControlPanelItems.get(position).setEnabled(enabled);
        }
    }

    public void setButtonValueState(int position, boolean isAE) {
        if (this.mProControlPanelItems.get(position) != null) {
            this.mProControlPanelItems.get(position).setButtonValueState(isAE);
        }
    }

    public void setSlideAnimationSupported(int position, boolean isSlideAnimationSupported) {
        if (this.mProControlPanelItems.get(position) != null) {
            this.mProControlPanelItems.get(position).setSlideAnimationSupported(isSlideAnimationSupported);
        }
    }

    /**
     * Unlike the other setters, this one notifies with no payload, so a full initialize runs for
     * that position, even when the entry is null.
     */
    public void onUpdateBackground(int position, boolean isReset) {
        if (this.mProControlPanelItems.get(position) != null) {
            this.mProControlPanelItems.get(position).setBackgroundUpdated(isReset);
        }
        notifyItemChanged(position);
    }

    /**
     * mItem is set only by initialize, so setSelected and setText need a bind first or they
     * dereference null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Kept separately from the button's own selected state and returned by isSelected.
         */
        private boolean mIsSelected;
        private ProControlPanelItem mItem;
        private final ProControlPanelItemBinding mViewBinding;

        private ViewHolder(ProControlPanelItemBinding viewBinding) {
            super(viewBinding.getRoot());
            Log.v(ProControlPanelAdapter.TAG, "ViewHolder");
            this.mViewBinding = viewBinding;
            // Only the inner button listens for clicks, not the whole item view.
            viewBinding.proButton.setOnClickListener(this);
        }

        private void initialize(ProControlPanelItem item) {
            Log.v(ProControlPanelAdapter.TAG, "initialize");
            this.mItem = item;
            setEnabled(item.isEnabled());
            BeautyTypeTextMapper.ButtonTexts texts = item.getTexts();
            // Clear the background and description left by a previous item. The reset branch sets
            // its own background, and an empty text leaves the description null.
            this.mViewBinding.proButton.setBackgroundColor(0);
            this.mViewBinding.proButton.setContentDescription(null);
            setProButtonContentDescription(this.mItem, texts, item.getText());
            // Type 0 is the reset button: it shows only a background and an animation, so the text
            // setup below is skipped.
            if (item.getType() == 0) {
                initializeResetButton(texts);
                return;
            }
            this.mViewBinding.proButtonTitle.setVisibility(0);
            this.mViewBinding.proButtonTitle.setText(texts.getTitleResId());
            // -1 is opaque white in ARGB; highlighted items use it, others use the active text
            // colour.
            this.mViewBinding.proButtonTitle.setTextColor(this.mItem.isHighlighted() ? -1 : ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null));
            this.mViewBinding.proButtonValue.setVisibility(0);
            this.mViewBinding.proButtonValue.setText(item.getText());
            this.mViewBinding.proButtonValue.setTextColor(this.mItem.isHighlighted() ? -1 : ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null));
            if (item.getType() == 6) {
                this.mViewBinding.proButtonValue.setTranslationY(0.0f);
            }
            // The slide text is VISIBLE (0) only when SUPPORT_BACK_WIDE_PRO is supported and the
            // item asks for wide text; otherwise it is INVISIBLE (4), which still keeps its layout
            // space.
            this.mViewBinding.proButtonSlideValue.setVisibility(!FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO) || !item.isWideTextVisible() ? 4 : 0);
            this.mViewBinding.proButtonSlideValue.setText(item.getText());
            this.mViewBinding.proButtonSlideValue.setTextColor(!this.mItem.isHighlighted() ? ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null) : -1);
            if (item.getType() == 6) {
                this.mViewBinding.proButtonSlideValue.setTranslationY(0.0f);
            }
            // With no value text, both value views show the title string instead; this runs after
            // the setText calls above so it overrides them.
            if (item.getText() == null) {
                this.mViewBinding.proButtonValue.setText(texts.getTitleResId());
                this.mViewBinding.proButtonSlideValue.setText(texts.getTitleResId());
            }
            // setY places each view's top at its parent's top edge by adjusting its translation.
            if (item.isWideTextVisible()) {
                this.mViewBinding.proButtonValue.setY(0.0f);
                this.mViewBinding.proButtonSlideValue.setY(0.0f);
            }
        }

        private void initializeResetButton(BeautyTypeTextMapper.ButtonTexts texts) {
            int i;
            View view = this.mViewBinding.proButton;
            ProControlPanelItem item = this.mItem;
            // The background and the animation asset both follow the item's dark/light theme.
            if (item.isDarkTheme()) {
                i = texts.getDarkBackgroundResId();
            } else {
                i = texts.getLightBackgroundResId();
            }
            view.setBackgroundResource(i);
            // All three texts are INVISIBLE, so the reset button shows no label.
            this.mViewBinding.proButtonTitle.setVisibility(4);
            this.mViewBinding.proButtonValue.setVisibility(4);
            this.mViewBinding.proButtonSlideValue.setVisibility(4);
            this.mViewBinding.resetAnimationView.setAnimation(this.mItem.isDarkTheme() ? R.raw.lottie_pro_reset_ic_dark : R.raw.lottie_pro_reset_ic_light);
        }

        /**
         * Builds the spoken description as "<title> <value>". An empty or null text returns with
         * no change, leaving any earlier description in place.
         */
        private void setProButtonContentDescription(ProControlPanelItem item, BeautyTypeTextMapper.ButtonTexts texts, String text) {
            if (!TextUtils.isEmpty(text)) {
                String text2 = text;
                // Any "A" in the text swaps the first two characters for the localized Auto
                // string, e.g. "A 100" -> substring(2) "100" -> "<Auto> 100". The first two
                // characters are dropped wherever the A occurs.
                if (text.contains("A")) {
                    text2 = ProControlPanelAdapter.this.mContext.getString(R.string.Abb_AUTO) + " " + text2.substring(2);
                }
                // Item types: 1 ISO, 2 shutter speed, 3 exposure value, 4 manual focus, 5 white balance
                int itemType = item.getType();
                if (itemType == 1) {
                    View view = this.mViewBinding.proButton;
                    Context context = ProControlPanelAdapter.this.mContext;
                    view.setContentDescription(context.getString(R.string.tts_pro_iso_button_title) + " " + text2);
                } else if (itemType == 2) {
                    View view2 = this.mViewBinding.proButton;
                    Context context2 = ProControlPanelAdapter.this.mContext;
                    view2.setContentDescription(context2.getString(R.string.tts_pro_shutter_speed_button_title) + " " + text2);
                } else if (itemType == 3) {
                    View view3 = this.mViewBinding.proButton;
                    Context context3 = ProControlPanelAdapter.this.mContext;
                    view3.setContentDescription(context3.getString(R.string.tts_pro_exposure_value_button_title) + " " + text2);
                } else if (itemType == 4) {
                    View view4 = this.mViewBinding.proButton;
                    Context context4 = ProControlPanelAdapter.this.mContext;
                    view4.setContentDescription(context4.getString(R.string.Title_Manual_Focus_TTS) + " " + text2);
                } else if (itemType != 5) {
                    View view5 = this.mViewBinding.proButton;
                    Context context5 = ProControlPanelAdapter.this.mContext;
                    view5.setContentDescription(context5.getString(texts.getTitleResId()) + " " + text2);
                } else {
                    String description = text2;
                    // A "K" makes the last character be replaced by a space and the spoken Kelvin
                    // word, e.g. "5500K" -> "5500 <Kelvin>"; the final character is removed
                    // whatever it is.
                    if (text2.contains("K")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(description.substring(0, description.length() - 1));
                        sb.append(" ");
                        sb.append(ProControlPanelAdapter.this.mContext.getString(R.string.WB_KELVIN));
                        description = sb.toString();
                    }
                    View view6 = this.mViewBinding.proButton;
                    Context context6 = ProControlPanelAdapter.this.mContext;
                    view6.setContentDescription(context6.getString(R.string.Title_WhiteBalance) + " " + description);
                }
            }
        }

        private void startResetButtonAnimation() {
            // Drives the reset animation view's progress linearly from 0 to 1 over the duration
            // set in resources.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration((long) ProControlPanelAdapter.this.mContext.getResources().getInteger(R.integer.animation_duration_pro_reset_button_rotate_duration));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(valueAnimation ->
                    this.mViewBinding.resetAnimationView.setProgress(((Float) valueAnimation.getAnimatedValue()).floatValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The button is hidden while the animation view plays in its place, and is
                    // restored when the animation ends.
                    ViewHolder.this.mViewBinding.proButton.setVisibility(4);
                    ViewHolder.this.mViewBinding.resetAnimationView.setVisibility(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ViewHolder.this.mViewBinding.resetAnimationView.setVisibility(4);
                    ViewHolder.this.mViewBinding.proButton.setVisibility(0);
                }
            });
            animator.start();
        }

        private void updateText(String text) {
            this.mViewBinding.proButtonValue.setText(text);
            this.mViewBinding.proButtonSlideValue.setText(text);
        }

        /**
         * Disabled views are drawn at 45% alpha on the button and all three texts; enabled
         * restores full opacity.
         */
        public void setEnabled(boolean enabled) {
            this.mViewBinding.proButton.setEnabled(enabled);
            float f = 1.0f;
            this.mViewBinding.proButton.setAlpha(enabled ? 1.0f : 0.45f);
            this.mViewBinding.proButtonTitle.setAlpha(enabled ? 1.0f : 0.45f);
            this.mViewBinding.proButtonValue.setAlpha(enabled ? 1.0f : 0.45f);
            TextView textView = this.mViewBinding.proButtonSlideValue;
            if (!enabled) {
                f = 0.45f;
            }
            textView.setAlpha(f);
        }

        /**
         * When selected, all texts use the active colour and VoiceAssistantManager speaks an
         * announcement, with type 7 using a different string resource from the others. When
         * deselected, colours go back to white or the active colour according to the highlight
         * flag, as in initialize.
         */
        public void setSelected(boolean isSelected) {
            int i;
            this.mViewBinding.proButton.setSelected(isSelected);
            if (isSelected) {
                this.mViewBinding.proButtonTitle.setTextColor(ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null));
                this.mViewBinding.proButtonValue.setTextColor(ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null));
                this.mViewBinding.proButtonSlideValue.setTextColor(ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null));
                if (this.mItem.getType() == 7) {
                    VoiceAssistantManager.speakTtsAllAtOnce(ProControlPanelAdapter.this.mContext, ProControlPanelAdapter.this.mContext.getResources().getString(R.string.smart_tips_zoom_rocker_suggestion_description));
                } else {
                    VoiceAssistantManager.speakTtsAllAtOnce(ProControlPanelAdapter.this.mContext, ProControlPanelAdapter.this.mContext.getResources().getString(R.string.tts_pro_button_selected));
                }
            } else {
                TextView textView = this.mViewBinding.proButtonTitle;
                if (this.mItem.isHighlighted()) {
                    i = -1;
                } else {
                    i = ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null);
                }
                textView.setTextColor(i);
                this.mViewBinding.proButtonValue.setTextColor(this.mItem.isHighlighted() ? -1 : ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null));
                this.mViewBinding.proButtonSlideValue.setTextColor(!this.mItem.isHighlighted() ? ProControlPanelAdapter.this.mContext.getResources().getColor(R.color.pro_button_text_active, null) : -1);
            }
            this.mIsSelected = isSelected;
        }

        public boolean isSelected() {
            return this.mIsSelected;
        }

        /**
         * The description is rebuilt only when TalkBack or TTS is active; with both off it keeps
         * its previous value while the visible text changes.
         */
        public void setText(String text) {
            if (VoiceAssistantManager.isTalkBackServiceActive(ProControlPanelAdapter.this.mContext) || VoiceAssistantManager.isTtsEnabled(ProControlPanelAdapter.this.mContext)) {
                ProControlPanelItem item = this.mItem;
                setProButtonContentDescription(item, item.getTexts(), text);
            }
            this.mViewBinding.proButtonValue.setText(text);
            this.mViewBinding.proButtonSlideValue.setText(text);
        }

        @Override
        public void onClick(View view) {
            // The listener runs first with the current binding position. The reset animation
            // starts only for position 0, so it does not start when the position is NO_POSITION
            // (-1).
            if (ProControlPanelAdapter.this.mItemClickListener != null) {
                ProControlPanelAdapter.this.mItemClickListener.onItemClick(this, getBindingAdapterPosition());
                if (getBindingAdapterPosition() == 0) {
                    startResetButtonAnimation();
                }
            }
        }

        /**
         * The shift equals the text area height, and direction 1 negates it. Example with height h
         * and direction 1: the value text jumps to +h and animates to 0, while the slide text
         * moves from 0 to -h. Any other direction mirrors this.
         */
        public void slideTextAnimation(int slideDirection) {
            float shiftSize = ProControlPanelAdapter.this.mContext.getResources().getDimension(R.dimen.pro_main_item_text_area_height);
            if (slideDirection == 1) {
                shiftSize = -shiftSize;
            }
            this.mViewBinding.proButtonSlideValue.setVisibility(0);
            this.mViewBinding.proButtonValue.setTranslationY(-shiftSize);
            int duration = ProControlPanelAdapter.this.mContext.getResources().getInteger(R.integer.animation_duration_pro_control_panel_item_text_change);
            // Both views share the duration and interpolator so they move in step; withLayer draws
            // them on a hardware layer while they run.
            this.mViewBinding.proButtonValue.animate().withLayer().setDuration((long) duration).setInterpolator(new CustomPath(0.17f, 1.16f, 0.32f, 1.66f)).translationY(0.0f).start();
            // When the slide finishes, the slide text is hidden and its translation reset, so the
            // next animation starts from 0.
            this.mViewBinding.proButtonSlideValue.animate().withLayer().setDuration((long) duration).setInterpolator(new CustomPath(0.17f, 1.16f, 0.32f, 1.66f)).translationY(shiftSize).withEndAction(() -> {
                this.mViewBinding.proButtonSlideValue.setVisibility(4);
                this.mViewBinding.proButtonSlideValue.setTranslationY(0.0f);
            }).start();
        }

        /**
         * Overrides the colour of all three texts; a later initialize or setSelected recomputes
         * the colours from item state.
         */
        public void setTextColor(int color) {
            this.mViewBinding.proButtonTitle.setTextColor(color);
            this.mViewBinding.proButtonValue.setTextColor(color);
            this.mViewBinding.proButtonSlideValue.setTextColor(color);
        }
    }

    /**
     * Receives the clicked holder and its binding position; onClick invokes it before the reset
     * animation.
     */
    public interface ItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }
}
