/*
 * Shows a SparseArray of shooting-mode items in a RecyclerView, where adapter positions are
 * indices into the array mapped to keys with keyAt. Binding gives each row's two buttons the
 * item's command and summary text, then sizes the row container from button width, list spacing
 * and a focus padding. The new widths of the first and last rows go to an ItemWidthChangeListener.
 * getChildWidth predicts a row's width by measuring its text off screen. Clicks on either button
 * are reported by adapter position. Font sizes and widths depend on the tablet feature flag and
 * resizable mode.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.util.Range;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.ConfigHolder;
import app.databinding.CarouselItemView;
import app.feature2.CameraFeature;
import app.camera.filter.BaseItem;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Locale;
import java.util.Optional;

public class ShootingModeListAdapter extends RecyclerView.Adapter<ShootingModeListAdapter.ViewHolder> {
    private final Context mContext;
    private BindViewListener mBindViewListener;
    /**
     * Stays 0 on tablets; on other devices it is set once by initFocusItemPadding.
     */
    private float mFocusItemPadding = 0.0f;
    private ItemWidthChangeListener mItemWidthChangeListener;
    private SparseArray<BaseItem> mItemList;
    private boolean mIsResizableMode;
    private ItemClickListener mShootingModeButtonClickListener;

    public interface BindViewListener {
        void onBindView(View view);
    }

    public interface ItemWidthChangeListener {
        void onFirstItemWidthChanged(int i);

        void onLastItemWidthChanged(int i);
    }

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public ShootingModeListAdapter(Context context, SparseArray<BaseItem> sparseArray, boolean z) {
        this.mContext = context;
        this.mItemList = sparseArray;
        this.mIsResizableMode = z;
        initFocusItemPadding();
    }

    private void initFocusItemPadding() {
        if (!ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            float dimension = this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_focus_view_spacing);
            float dimension2 = this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin);
            // Example: focus spacing 10, inner margin 4 and list spacing 6 give (10 + 4 - 6) * 2 =
            // 16 px.
            this.mFocusItemPadding = (dimension + dimension2 - this.mContext.getResources()
                    .getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing)) * 2.0f;
        }
    }

    private static void notifyBind(CarouselItemView itemBinding, BindViewListener bindViewListener) {
        bindViewListener.onBindView(itemBinding.getRoot());
    }

    /**
     * keyValue is the sparse-array key used for lookup, while position is the adapter index used
     * to detect the first and last rows. A missing item leaves the row untouched and reports no
     * width.
     */
    private void bindItem(int keyValue, int position, CarouselItemView itemBinding) {
        BaseItem baseItem = this.mItemList.get(keyValue);
        if (baseItem == null) {
            return;
        }
        CommandId commandId = baseItem.getCommandId();
        ShootingModeListButton shootingModeListButton = itemBinding.primaryButton;
        ConstraintLayout constraintLayout = itemBinding.shortcutListItemLayout;
        ShootingModeListButton shootingModeListButton2 = itemBinding.secondaryButton;
        shootingModeListButton.setCommandId(commandId);
        // The standard size is used unless the adapter is in resizable mode on a tablet.
        if (!this.mIsResizableMode || !ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            shootingModeListButton.setModeTextSize(
                    this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size));
            shootingModeListButton2.setModeTextSize(
                    this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size));
        } else {
            // getDimension already gives pixels, so the values are applied as they are.
            shootingModeListButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.mContext.getResources().getDimension(R.dimen.resizable_shooting_mode_shortcut_item_font_size));
            shootingModeListButton.setModeTextSize(
                    this.mContext.getResources().getDimension(R.dimen.resizable_shooting_mode_shortcut_item_font_size));
            shootingModeListButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.mContext.getResources().getDimension(R.dimen.resizable_shooting_mode_shortcut_item_font_size));
            shootingModeListButton2.setModeTextSize(
                    this.mContext.getResources().getDimension(R.dimen.resizable_shooting_mode_shortcut_item_font_size));
        }
        shootingModeListButton.setTextId(baseItem.getSummaryRes());
        shootingModeListButton2.setCommandId(commandId);
        shootingModeListButton2.setTextId(baseItem.getSummaryRes());
        // Tablets use match_parent (-1) for the row height.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            constraintLayout.getLayoutParams().height = -1;
            // The empty branch leaves the button as it is; only a delta tablet with Korean
            // language switches it to wrap_content (-2) without font padding.
            if (!ConfigHolder.isEnabled(CameraFeature.IS_DELTA_TABLET) || !Util.isKoreanLanguage()) {
            } else {
                shootingModeListButton.getLayoutParams().height = -2;
                shootingModeListButton.setIncludeFontPadding(false);
            }
            int dimension = (int) this.mContext.getResources()
                    .getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing);
            constraintLayout.getLayoutParams().width = dimension + shootingModeListButton.getLayoutParams().width;
        } else {
            // Example on a phone: focus padding 16, button width 120 and spacing 6 give 16 + 120 +
            // 3 = 139; each term is truncated to int separately.
            constraintLayout.getLayoutParams().width = ((int) this.mFocusItemPadding)
                    + shootingModeListButton.getLayoutParams().width
                    + ((int) (this.mContext.getResources()
                            .getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing) / 2.0f));
        }
        // The layout params were changed in place, so a new layout pass is requested for them to
        // take effect.
        constraintLayout.requestLayout();
        notifySideItemWidthChanged(position, constraintLayout.getLayoutParams().width);
        Optional.ofNullable(this.mBindViewListener)
                .ifPresent(bindViewListener -> notifyBind(itemBinding, bindViewListener));
    }

    /**
     * Position 0 is checked first, so a one-item list reports only the first-item width. Middle
     * rows and a null listener report nothing.
     */
    private void notifySideItemWidthChanged(int position, int updatedWidth) {
        if (position == 0) {
            if (this.mItemWidthChangeListener == null) {
                return;
            }
            this.mItemWidthChangeListener.onFirstItemWidthChanged(updatedWidth);
        } else if (position != getItemCount() - 1) {
        } else {
            if (this.mItemWidthChangeListener == null) {
                return;
            }
            this.mItemWidthChangeListener.onLastItemWidthChanged(updatedWidth);
        }
    }

    /**
     * Returns 0 for an empty list, a position outside the inclusive range 0 to count-1, or a
     * missing item.
     */
    public int getChildWidth(int position) {
        if (getItemCount() == 0) {
            return 0;
        }
        if (!new Range<>(0, getItemCount() - 1).contains(Integer.valueOf(position))) {
            return 0;
        }
        BaseItem baseItem = this.mItemList.get(this.mItemList.keyAt(position));
        if (baseItem == null) {
            return 0;
        }
        int summaryRes = baseItem.getSummaryRes();
        // A detached TextView is configured like the row text and measured with measure(0, 0),
        // which is an unspecified spec, to get its natural width.
        TextView textView = new TextView(this.mContext);
        if (!this.mIsResizableMode || !ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_font_size));
        } else {
            // The resizable tablet size gets one extra pixel.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources()
                    .getDimension(R.dimen.resizable_shooting_mode_shortcut_item_font_size) + 1.0f);
        }
        textView.setAllCaps(true);
        textView.setText(this.mContext.getResources().getString(summaryRes).toUpperCase(Locale.getDefault()));
        textView.setTypeface(TextUtil.getSecRegular());
        textView.measure(0, 0);
        int measuredWidth = textView.getMeasuredWidth();
        // Measuring in both regular and bold and keeping the larger width lets the row fit either
        // weight. Example: 80 and 86 give 86, to which delta, focus padding and spacing are added
        // before truncation.
        textView.setTypeface(TextUtil.getSecBold());
        textView.measure(0, 0);
        return (int) (Math.max(measuredWidth, textView.getMeasuredWidth())
                + this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_item_delta)
                + this.mFocusItemPadding
                + this.mContext.getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing));
    }

    /**
     * Uses the same guards as getChildWidth and returns null instead of 0.
     */
    public CommandId getCommandId(int position) {
        BaseItem baseItem;
        return (getItemCount() == 0 || !new Range<>(0, getItemCount() - 1).contains(Integer.valueOf(position))
                || (baseItem = this.mItemList.get(this.mItemList.keyAt(position))) == null)
                ? null : baseItem.getCommandId();
    }

    @Override
    public int getItemCount() {
        return this.mItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its current index, so it changes when the item moves.
        return (long) position;
    }

    /**
     * A linear scan returns the index of the first item whose command matches by reference, or
     * null when none does.
     */
    public Integer getPosition(CommandId commandId) {
        BaseItem baseItem;
        for (int i = 0; i < this.mItemList.size(); i++) {
            if ((baseItem = this.mItemList.get(this.mItemList.keyAt(i))) != null
                    && baseItem.getCommandId() == commandId) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    /**
     * Only the reference is swapped; rows refresh only once a notify method is called on the
     * adapter.
     */
    public void refreshData(SparseArray<BaseItem> sparseArray) {
        this.mItemList = sparseArray;
    }

    public void setBindViewListener(BindViewListener bindViewListener) {
        this.mBindViewListener = bindViewListener;
    }

    public void setItemWidthChangeListener(ItemWidthChangeListener itemWidthChangeListener) {
        this.mItemWidthChangeListener = itemWidthChangeListener;
    }

    public void setShootingModeButtonClickListener(ItemClickListener itemClickListener) {
        this.mShootingModeButtonClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // When the binding comes back null the row is left unbound.
        int keyAt = this.mItemList.keyAt(position);
        Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(viewHolder.itemView))
                .ifPresent(itemBinding -> bindItem(keyAt, position, itemBinding));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(
                LayoutInflater.from(this.mContext)
                        .inflate(R.layout.key_screen_shooting_mode_shortcut_list_item, viewGroup, false));
    }

    /**
     * The holder itself is the click listener for both buttons of its row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolder(View view) {
            super(view);
            Optional<CarouselItemView> optional =
                    Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(view));
            optional.ifPresent(this::setFirstClickListener);
            optional.ifPresent(this::setSecondClickListener);
        }

        private void setFirstClickListener(CarouselItemView itemBinding) {
            itemBinding.primaryButton.setOnClickListener(this);
        }

        private void setSecondClickListener(CarouselItemView itemBinding) {
            itemBinding.secondaryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // -1 is RecyclerView.NO_POSITION, for instance while the row is being removed or
            // before layout catches up, so such clicks are dropped.
            int bindingAdapterPosition = getBindingAdapterPosition();
            if (bindingAdapterPosition == -1) {
                return;
            }
            // A listener must have been set through setShootingModeButtonClickListener before any
            // click, because the field is read without a null check.
            ShootingModeListAdapter.this.mShootingModeButtonClickListener
                    .onItemClick(bindingAdapterPosition);
        }
    }
}
