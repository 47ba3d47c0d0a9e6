/*
 * Renders an item as a compact cell whose width, font size, font style, background placement and
 * title source all depend on the item's category. The main pro categories show the button text and
 * mark selection with an indicator view, which plays a scale-and-fade animation when an unselected
 * item is clicked. Focus and audio cells show the string resource and carry the background on the
 * container. Binding goes through ViewHolder.initialize, which stores the item before
 * onInitialized runs, so the update helpers can read it back with getItem().
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem.CATEGORY_AUDIO;
import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem.CATEGORY_FOCUS;
import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem.CATEGORY_MAIN_PRO;
import static com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem.CATEGORY_MAIN_PRO_VIDEO;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemSelectListener;

import j5.SimpleItemBinding;

public class SimpleItemViewHolder extends ViewHolder {
    private final SimpleItemBinding mViewBinding;

    public SimpleItemViewHolder(@NonNull SimpleItemBinding viewBinding, ItemSelectListener itemSelectListener) {
        super(viewBinding.getRoot(), itemSelectListener);
        this.mViewBinding = viewBinding;
    }

    /**
     * Uses the same routing as the normal row. Selecting an unselected main item also starts the
     * indicator bounce right after the listener call.
     */
    private void handleClick(FlexControlSettingItem item, View view) {
        if (isEnabled()) {
            if (item.getCategoryId() == CATEGORY_FOCUS) {
                getItemSelectListener().onSubItemSelected(4, item.getType());
            } else if (item.getCategoryId() == CATEGORY_AUDIO) {
                getItemSelectListener().onSubItemSelected(6, item.getType());
            } else {
                if (item.isSelected()) {
                    getItemSelectListener().onItemDeselected();
                } else {
                    getItemSelectListener().onMainItemSelected(item.getType());
                    startDefaultBounceAnimation();
                }
            }
        }
    }

    @Override
    public ViewGroup getContainerLayout() {
        return mViewBinding.container;
    }

    @Override
    public void onInitialized(FlexControlSettingItem item, int color) {
        // For main categories the background goes on the indicator, which is INVISIBLE rather than
        // GONE when unselected, so its space in the layout is kept. Other categories put the
        // background on the container.
        if (item.getCategoryId() == CATEGORY_MAIN_PRO || item.getCategoryId() == CATEGORY_MAIN_PRO_VIDEO) {
            mViewBinding.indicator.setBackgroundResource(item.getBackgroundResourceId());
            mViewBinding.indicator.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            mViewBinding.container.setBackgroundResource(item.getBackgroundResourceId());
        }
        mViewBinding.container.setOnClickListener(view -> handleClick(item, view));
        // getItem() returns the item just passed in, because initialize stores it before calling
        // onInitialized.
        updateItemWidth(getItem().getCategoryId());
        updateFontSize(getItem().getCategoryId());
        updateFontStyle(getItem().getCategoryId());
        if (item.getCategoryId() == CATEGORY_MAIN_PRO || item.getCategoryId() == CATEGORY_MAIN_PRO_VIDEO) {
            mViewBinding.title.setText(item.getButtonText());
        } else {
            mViewBinding.title.setText(getContext().getString(item.getResourceIdSet().stringResId));
        }
        // Applied after updateFontStyle so the text appearance call cannot replace the color
        // chosen by initialize.
        mViewBinding.title.setTextColor(color);
    }

    private void startDefaultBounceAnimation() {
        // Resetting alpha and scale before animating makes every click start from the same state,
        // even if an earlier animation is still running. The indicator then grows from half size
        // to full and fades in over 300 ms.
        mViewBinding.indicator.setAlpha(0f);
        mViewBinding.indicator.setScaleX(0.5f);
        mViewBinding.indicator.setScaleY(0.5f);

        mViewBinding.indicator.animate()
                .alpha(1f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300L)
                .setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                .start();
    }

    private void updateFontSize(int categoryId) {
        int textSizePixel;
        if (categoryId == CATEGORY_FOCUS || categoryId == CATEGORY_AUDIO) {
            textSizePixel = getContext().getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_sub_setting_list_text_size);
        } else {
            textSizePixel = getContext().getResources().getDimensionPixelSize(R.dimen.pro_flex_control_panel_selectable_setting_list_text_size);
        }
        // getDimensionPixelSize already returns pixels, so the size is set in PX units to avoid
        // scaling it a second time.
        mViewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixel);
    }

    private void updateFontStyle(int categoryId) {
        int textStyle;
        if (categoryId == CATEGORY_FOCUS || categoryId == CATEGORY_AUDIO) {
            textStyle = R.style.SecRegular;
        } else {
            textStyle = R.style.SecSemiBold;
        }
        mViewBinding.title.setTextAppearance(textStyle);
    }

    /**
     * Audio and focus have their own widths and main pro uses the large width. Every other
     * category, including main pro video, falls to the default main width.
     */
    private void updateItemWidth(int categoryId) {
        ViewGroup.LayoutParams params = mViewBinding.container.getLayoutParams();
        if (categoryId == CATEGORY_AUDIO) {
            int audioContainerWidth = getContext().getResources().getDimensionPixelSize(
                    R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_audio_type);
            params.width = audioContainerWidth;
        } else if (categoryId == CATEGORY_FOCUS) {
            int focusContainerWidth = getContext().getResources().getDimensionPixelSize(
                    R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_focus_type);
            params.width = focusContainerWidth;
        } else if (categoryId == CATEGORY_MAIN_PRO) {
            int mainContainerLargeWidth = getContext().getResources().getDimensionPixelSize(
                    R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_main_large);
            params.width = mainContainerLargeWidth;
        } else {
            int mainContainerWidth = getContext().getResources().getDimensionPixelSize(
                    R.dimen.pro_flex_control_panel_selectable_setting_list_item_width_main);
            params.width = mainContainerWidth;
        }
        // The params object was changed in place, and setting it again makes the view request a
        // new layout with the new width.
        mViewBinding.container.setLayoutParams(params);
    }
}
