/*
 * Sets ConstraintLayout parameters for the quick setting views (list area, entry button, entry
 * background, main list container, main list, indicator lists and panel) from dimension resources,
 * the controller's offsets and a cached ItemSpacing. setBinding has to run before any layout
 * method, since each one reads its views from the binding. layoutViews and layoutQuickSetting
 * place views from fixed resource sizes, while updateLayout anchors the entry background and list
 * container to the entry button and sizes them from sizeInfo. applyEntryBgSize, updateMainList and
 * fitMainList read sizeInfo without a null check, so ensureSizeInfo or updateSizeInfo must have
 * filled it first.
 */
package quicksetting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

import app.databinding.QuickSettingBinding;

import layout.QuickSettingLayoutController;

import sizing.QuickSettingSizes;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;

import java.util.Arrays;

/**
 * ConstraintLayout parameter utility for quick setting views.
 */
public final class QuickSettingLayout {
    /**
     * Holds the Resources used for most dimensions and provides the static helpers that finish
     * several of the params below.
     */
    public final QuickSettingLayoutDimensions dimens;
    /**
     * Supplies the list container's top offset and the entry button's initial top margin. Its own
     * Resources are also read directly by updateLayout and layoutQuickSetting.
     */
    public final QuickSettingLayoutController controller;
    public final Context context;
    // Injected quick setting binding.
    public QuickSettingBinding binding;
    // Cached size information used for layout calculations.
    public ItemSpacing sizeInfo;

    /**
     * Only the resources wrapper and the controller are set here. binding and sizeInfo stay null
     * until setBinding, and ensureSizeInfo or updateSizeInfo, have run.
     */
    public QuickSettingLayout(Context context, QuickSettingLayoutController quickSettingLayoutController) {
        this.context = context;
        this.dimens = new QuickSettingLayoutDimensions(context.getResources());
        this.controller = quickSettingLayoutController;
    }

    /**
     * Builds the resource-sized layout. The background is pinned to the parent top and the list
     * area's end, and the list container spans the parent at the controller's top offset. The list
     * area is quick_setting_height tall, and the entry button sits at the list area's top end
     * corner.
     */
    public final void layoutViews() {
        FrameLayout fl = this.binding.entryBackground;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) fl.getLayoutParams();
        // In these params 0 refers to the parent and -1 clears a constraint, so the background is
        // held only by its top edge to the parent and its end edge to the list area.
        params.topToTop = 0;
        params.topToBottom = -1;
        params.bottomToBottom = -1;
        params.bottomToTop = -1;
        params.endToEnd = R.id.quick_setting_list_area;
        params.startToStart = -1;
        QuickSettingLayoutDimensions qsld2 = this.dimens;
        Resources resources = qsld2.resources;
        params.topMargin = resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_top_margin);
        params.bottomMargin = 0;
        params.setMarginEnd(resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_right_margin));
        fl.setLayoutParams(params);
        ConstraintLayout cl = this.binding.mainListContainer;
        // The container's top margin comes from the controller, not from a resource, so it follows
        // whatever offset the controller computes.
        int top = this.controller.computeTopOffset();
        QuickSettingLayoutDimensions qsld3 = this.dimens;
        qsld3.getClass();
        LayoutParams layoutParams = (LayoutParams) cl.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.topToBottom = -1;
        layoutParams.bottomToBottom = -1;
        layoutParams.bottomToTop = -1;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = 0;
        QuickSettingLayoutDimensions qsld4 = this.dimens;
        Resources resources2 = qsld4.resources;
        int dimen = resources2.getDimensionPixelSize(R.dimen.quick_setting_main_margin_horizontal);
        layoutParams.setMarginStart(dimen);
        layoutParams.setMarginEnd(dimen);
        // The container is one item size tall, while its width comes from the parent edges minus
        // the horizontal margin on each side.
        layoutParams.height = resources2.getDimensionPixelSize(R.dimen.quick_setting_item_size);
        cl.setLayoutParams(layoutParams);
        View v = this.binding.listArea;
        QuickSettingLayoutDimensions qsld5 = this.dimens;
        qsld5.getClass();
        LayoutParams params2 = (LayoutParams) v.getLayoutParams();
        params2.height = resources2.getDimensionPixelSize(R.dimen.quick_setting_height);
        QuickSettingLayoutDimensions.setMatchConstraintHeight(params2);
        v.setLayoutParams(params2);
        View button = this.binding.entryButton;
        QuickSettingLayoutDimensions qsld6 = this.dimens;
        qsld6.getClass();
        LayoutParams params3 = (LayoutParams) button.getLayoutParams();
        params3.topToTop = R.id.quick_setting_list_area;
        params3.bottomToBottom = -1;
        params3.topMargin = resources2.getDimensionPixelSize(R.dimen.quick_setting_entry_button_top_margin);
        params3.endToEnd = R.id.quick_setting_list_area;
        button.setLayoutParams(params3);
        // getLayoutParams returns the params set at the start of this method. This second pass
        // therefore keeps those constraints and that end margin, adds a square size with both
        // sides from entry_bg_width, and sets the top margin again.
        FrameLayout fl2 = this.binding.entryBackground;
        QuickSettingLayoutDimensions qsld7 = this.dimens;
        qsld7.getClass();
        ConstraintLayout.LayoutParams layoutParams2 = (LayoutParams) fl2.getLayoutParams();
        layoutParams2.width = resources2.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width);
        layoutParams2.height = resources2.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width);
        layoutParams2.topMargin = resources2.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_top_margin);
        layoutParams2.bottomMargin = 0;
        fl2.setLayoutParams(layoutParams2);
    }

    /**
     * Sets the list area height to the larger of i2 and i + i3. For example, i = 100, i3 = 50 and
     * i2 = 120 give 150, while i2 = 200 would give 200.
     */
    public final void setListHeight(int i, int i2, int i3) {
        View v = this.binding.listArea;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.height = Math.max(i2, i + i3);
        QuickSettingLayoutDimensions.setMatchConstraintHeight(params);
        v.setLayoutParams(params);
    }

    /**
     * Anchors the entry button to the list area's top and end as layoutViews and updateLayout do,
     * but with a top margin given by the caller.
     */
    public final void setEntryButtonTopMargin(int topMargin) {
        View button = this.binding.entryButton;
        this.dimens.getClass();
        LayoutParams params = (LayoutParams) button.getLayoutParams();
        params.topToTop = R.id.quick_setting_list_area;
        params.bottomToBottom = -1;
        params.topMargin = topMargin;
        params.endToEnd = R.id.quick_setting_list_area;
        button.setLayoutParams(params);
    }

    /**
     * Anchors the entry button at the controller's initial top margin, then hangs the entry
     * background and list container from the button's top and grows the list area to fit. With
     * sizeInfo present the list area is max(quick_setting_height, initial margin + lineSpacing);
     * for example, 200 against 40 + 300 gives 340. Without sizeInfo it falls back to
     * quick_setting_height.
     */
    public final void updateLayout() {
        QuickSettingLayoutController qsp = this.controller;
        int i = R.id.quick_setting_list_area;
        int computeEntryButtonTopMargin = qsp.getInitialTopMargin();
        int max;
        ItemSpacing arrangeData = this.sizeInfo;
        if (arrangeData != null) {
            int lineSpace = arrangeData.lineSpacing;
            max = Math.max(qsp.resources.getDimensionPixelSize(R.dimen.quick_setting_height), qsp.getInitialTopMargin() + lineSpace);
        } else {
            max = this.context.getResources().getDimensionPixelSize(R.dimen.quick_setting_height);
        }
        View button = this.binding.entryButton;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams layoutParams = (LayoutParams) button.getLayoutParams();
        layoutParams.topToTop = i;
        layoutParams.bottomToBottom = -1;
        layoutParams.topMargin = computeEntryButtonTopMargin;
        layoutParams.endToEnd = i;
        button.setLayoutParams(layoutParams);
        // The background now follows the entry button's top with zero margins and is centered
        // between the list area's edges by the 0.5 horizontal bias. It is also made non-clickable.
        FrameLayout fl = this.binding.entryBackground;
        LayoutParams params = (LayoutParams) fl.getLayoutParams();
        params.topToTop = R.id.quick_setting_entry_button;
        params.topToBottom = -1;
        params.bottomToBottom = -1;
        params.bottomToTop = -1;
        params.endToEnd = i;
        params.startToStart = i;
        params.horizontalBias = 0.5f;
        params.topMargin = 0;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        fl.setLayoutParams(params);
        fl.setClickable(false);
        ConstraintLayout cl = this.binding.mainListContainer;
        ItemSpacing arrangeData2 = this.sizeInfo;
        LayoutParams layoutParams2 = (LayoutParams) cl.getLayoutParams();
        // Because the container is anchored to the entry button's top, it moves with the button's
        // margin. getEntryTopMargin adds that margin back when a caller needs the offset from the
        // list area.
        layoutParams2.topToTop = R.id.quick_setting_entry_button;
        layoutParams2.topToBottom = -1;
        layoutParams2.bottomToBottom = -1;
        layoutParams2.bottomToTop = -1;
        layoutParams2.startToStart = i;
        layoutParams2.endToEnd = i;
        layoutParams2.topMargin = 0;
        layoutParams2.setMarginStart(0);
        layoutParams2.setMarginEnd(0);
        // Without sizeInfo the container keeps the height it had before this call.
        if (arrangeData2 != null) {
            layoutParams2.height = arrangeData2.lineSpacing;
        }
        cl.setLayoutParams(layoutParams2);
        View v = this.binding.listArea;
        LayoutParams params2 = (LayoutParams) v.getLayoutParams();
        params2.height = max;
        QuickSettingLayoutDimensions.setMatchConstraintHeight(params2);
        v.setLayoutParams(params2);
    }

    /**
     * Delegates to placeListArea in the argument order layoutQuickSetting uses: entry_bg_width
     * twice, then entry_bg_top_margin and entry_bg_right_margin.
     */
    public final void setEntryBgBounds(int i, int i2, int i3, int i4) {
        FrameLayout fl = this.binding.entryBackground;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        QuickSettingLayoutDimensions.placeListArea(fl, i, i2, i3, i4);
    }

    /**
     * Sizes the entry background to sizeInfo's itemSpacing by lineSpacing and drops its end
     * margin. sizeInfo must be non-null here, or the field read throws.
     */
    public final void applyEntryBgSize() {
        FrameLayout fl = this.binding.entryBackground;
        ItemSpacing listArrangeData = this.sizeInfo;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) fl.getLayoutParams();
        layoutParams.width = listArrangeData.itemSpacing;
        layoutParams.height = listArrangeData.lineSpacing;
        layoutParams.setMarginEnd(0);
        fl.setLayoutParams(layoutParams);
    }

    /**
     * Hands the container to fillListArea, the same helper layoutQuickSetting uses when its flag
     * is false.
     */
    public final void setListBounds(int width, int height) {
        ConstraintLayout cl = this.binding.mainListContainer;
        QuickSettingLayoutDimensions.fillListArea(cl, width, height);
    }

    /**
     * Pins the container to the list area's top, start and end, using the position's top margin
     * and height. Every other margin is cleared, so only those two values place it.
     */
    public final void applyMainListParams(QuickSettingPosition quickSettingPosition) {
        ConstraintLayout cl = this.binding.mainListContainer;
        int i = R.id.quick_setting_list_area;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) cl.getLayoutParams();
        params.topToTop = i;
        params.topToBottom = -1;
        params.bottomToBottom = -1;
        params.bottomToTop = -1;
        params.startToStart = i;
        params.endToEnd = i;
        params.topMargin = quickSettingPosition.topMargin;
        params.bottomMargin = 0;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.height = quickSettingPosition.height;
        cl.setLayoutParams(params);
    }

    /**
     * Sizes the main list from sizeInfo (totalSize wide, gap tall), keeps it at the parent top and
     * centers it horizontally. applyListMargins then sets the margins from f, sizeInfo and the
     * resources; fitMainList is this method with f = 1. setHasFixedSize(true) tells RecyclerView
     * that adapter changes will not alter the list's own size.
     */
    public final void updateMainList(float f) {
        QuickSettingMainList quickSettingMainList = this.binding.mainList;
        ItemSpacing listArrangeData = this.sizeInfo;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) quickSettingMainList.getLayoutParams();
        params.width = listArrangeData.totalSize;
        params.height = listArrangeData.gap;
        params.topToTop = 0;
        params.bottomToBottom = -1;
        params.startToStart = 0;
        params.endToEnd = 0;
        params.verticalBias = 0.0f;
        params.horizontalBias = 0.5f;
        QuickSettingLayoutDimensions.applyListMargins(params, listArrangeData, f, qsld.resources);
        quickSettingMainList.setLayoutParams(params);
        quickSettingMainList.setHasFixedSize(true);
        quickSettingMainList.setPadding(0, 0, 0, 0);
    }

    /**
     * The resizable indicator list keeps only a top constraint to the parent, with its resource
     * margin; its start and end constraints are cleared.
     */
    public final void layoutIndicator() {
        View indicator = this.binding.resizableIndicatorList;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.startToStart = -1;
        params.endToEnd = -1;
        params.topToTop = 0;
        params.bottomToBottom = -1;
        params.topMargin = qsld.resources.getDimensionPixelSize(R.dimen.resizable_quick_setting_indicator_list_top_margin);
        indicator.setLayoutParams(params);
    }

    /**
     * -1 is MATCH_PARENT, so the panel fills the parent's width. Its height comes from the data,
     * and its top, start and end are pinned to the parent with no margins.
     */
    public final void applyPanelParams(QuickSettingData quickSettingData) {
        View v = this.binding.panel;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.width = -1;
        params.height = quickSettingData.height;
        params.topToTop = 0;
        params.bottomToBottom = -1;
        params.startToStart = 0;
        params.endToEnd = 0;
        params.topMargin = 0;
        params.bottomMargin = 0;
        v.setLayoutParams(params);
    }

    /**
     * Stores injected quick setting binding.
     */
    public final void setBinding(QuickSettingBinding quickSettingBinding) {
        // Must be called before any layout method; each call replaces the binding.
        this.binding = quickSettingBinding;
    }

    /**
     * Creates and caches size info when missing.
     */
    public final void ensureSizeInfo(int i) {
        // Builds sizeInfo only on the first call. Later calls with a different i keep the cached
        // value, so updateSizeInfo is the way to rebuild it.
        if (this.sizeInfo == null) {
            this.sizeInfo = QuickSettingSizes.create(i, this.context);
        }
    }

    /**
     * Returns cached size info.
     */
    public final ItemSpacing getSizeInfo() {
        // Returns null until ensureSizeInfo or updateSizeInfo has run.
        return this.sizeInfo;
    }

    /**
     * Checks whether size info is cached.
     */
    public final boolean hasSizeInfo() {
        return this.sizeInfo != null;
    }

    /**
     * Restores the default list area, entry background and list container layout.
     */
    public final void layoutQuickSetting(boolean z) {
        // Resets the list area to quick_setting_height and places the square entry background at
        // its resource top and right margins. When z is true, the list container spans the parent
        // with horizontal margins, sits at the controller's top offset and is one item size tall.
        // Otherwise fillListArea receives the item size and that offset.
        Resources resources = this.context.getResources();
        int quickSettingButtonHeight = resources.getDimensionPixelSize(R.dimen.quick_setting_height);
        View v = this.binding.listArea;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.height = quickSettingButtonHeight;
        QuickSettingLayoutDimensions.setMatchConstraintHeight(layoutParams);
        v.setLayoutParams(layoutParams);
        FrameLayout fl = this.binding.entryBackground;
        int quickSettingEntryBgWidth = resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_width);
        int quickSettingEntryBgRightMargin = resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_right_margin);
        int quickSettingItemWidth = resources.getDimensionPixelSize(R.dimen.quick_setting_item_size);
        QuickSettingLayoutController qsp = this.controller;
        // Holds the entry_bg_top_margin dimension, read through the controller's resources.
        int computeTopItemWidth = qsp.resources.getDimensionPixelSize(R.dimen.quick_setting_entry_bg_top_margin);
        int computeTopOffset = this.controller.computeTopOffset();
        qsld.getClass();
        QuickSettingLayoutDimensions.placeListArea(fl, quickSettingEntryBgWidth, quickSettingEntryBgWidth, computeTopItemWidth, quickSettingEntryBgRightMargin);
        if (z) {
            int dimen = resources.getDimensionPixelSize(R.dimen.quick_setting_main_margin_horizontal);
            ConstraintLayout cl = this.binding.mainListContainer;
            int i = R.id.quick_setting_list_area;
            LayoutParams layoutParams2 = (LayoutParams) cl.getLayoutParams();
            layoutParams2.topToTop = i;
            layoutParams2.topToBottom = -1;
            layoutParams2.bottomToBottom = -1;
            layoutParams2.bottomToTop = -1;
            layoutParams2.startToStart = 0;
            layoutParams2.endToEnd = 0;
            layoutParams2.topMargin = computeTopOffset;
            layoutParams2.bottomMargin = 0;
            layoutParams2.setMarginStart(dimen);
            layoutParams2.setMarginEnd(dimen);
            layoutParams2.height = quickSettingItemWidth;
            cl.setLayoutParams(layoutParams2);
            return;
        }
        QuickSettingLayoutDimensions.fillListArea(this.binding.mainListContainer, quickSettingItemWidth, computeTopOffset);
    }

    /**
     * Resolves the top margin, adding the entry button's margin when anchored to it.
     */
    public final int getEntryTopMargin(LayoutParams layoutParams) {
        // Example: an entry button top margin of 40 and a view top margin of 10 give 50 when the
        // view is anchored to the button, but 10 when it is anchored anywhere else. After
        // updateLayout the background and container have a margin of 0, so this returns the
        // button's margin.
        View v = this.binding.entryButton;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        if (layoutParams.topToTop == R.id.quick_setting_entry_button) {
            LayoutParams buttonLayoutParams = (LayoutParams) v.getLayoutParams();
            return buttonLayoutParams.topMargin + layoutParams.topMargin;
        }
        int topMargin = layoutParams.topMargin;
        return topMargin;
    }

    /**
     * Restores main list layout defaults.
     */
    public final void resetMainList() {
        // Returns the main list to a square of one item size. The 0.5 vertical bias centers it
        // vertically, and the 1.0 horizontal bias pins it to the parent end with the start
        // constraint cleared. setHasFixedSize(false) undoes the fixed size set by updateMainList
        // and fitMainList.
        QuickSettingMainList quickSettingMainList = this.binding.mainList;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams layoutParams = (LayoutParams) quickSettingMainList.getLayoutParams();
        Resources resources = qsld.resources;
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.quick_setting_item_size);
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.quick_setting_item_size);
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = -1;
        layoutParams.endToEnd = 0;
        layoutParams.verticalBias = 0.5f;
        layoutParams.horizontalBias = 1.0f;
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        // The absolute left margin is zeroed along with start and end, so no left value from an
        // earlier layout remains.
        layoutParams.leftMargin = 0;
        quickSettingMainList.setLayoutParams(layoutParams);
        quickSettingMainList.setHasFixedSize(false);
        quickSettingMainList.setPadding(0, 0, 0, 0);
    }

    /**
     * Applies the cached size info to the main list with a factor of 1.
     */
    public final void fitMainList() {
        // Same params as updateMainList at factor 1.0; sizeInfo must already be set.
        QuickSettingMainList quickSettingMainList = this.binding.mainList;
        ItemSpacing listArrangeData = this.sizeInfo;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams params = (LayoutParams) quickSettingMainList.getLayoutParams();
        params.width = listArrangeData.totalSize;
        params.height = listArrangeData.gap;
        params.topToTop = 0;
        params.bottomToBottom = -1;
        params.startToStart = 0;
        params.endToEnd = 0;
        params.verticalBias = 0.0f;
        params.horizontalBias = 0.5f;
        QuickSettingLayoutDimensions.applyListMargins(params, listArrangeData, 1.0f, qsld.resources);
        quickSettingMainList.setLayoutParams(params);
        quickSettingMainList.setHasFixedSize(true);
        quickSettingMainList.setPadding(0, 0, 0, 0);
    }

    /**
     * Applies indicator list size and alignment.
     */
    public final void layoutIndicatorItems(int i, int i2, boolean z) {
        // Height is the indicator list height minus the item top margin and the list bottom
        // margin. When z is true, the width is i and the list is centered with no side margins.
        // Otherwise it is end-aligned with the end margin, and a positive i2 caps the width at i2
        // minus that margin. For example, i = 300, i2 = 250 and margin 20 give 230, while i2 = 10
        // gives 0, never a negative width.
        View indicator = this.binding.indicatorList;
        QuickSettingLayoutDimensions qsld = this.dimens;
        qsld.getClass();
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        Resources resources = qsld.resources;
        int endMargin = resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_list_end_margin);
        layoutParams.height = (resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_list_height) - resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_item_top_margin)) - resources.getDimensionPixelSize(R.dimen.quick_setting_indicator_list_bottom_margin);
        if (z) {
            layoutParams.width = i;
            layoutParams.horizontalBias = 0.5f;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
        } else {
            if (i2 > 0) {
                layoutParams.width = Math.min(i, Math.max(0, i2 - endMargin));
            } else {
                layoutParams.width = i;
            }
            layoutParams.horizontalBias = 1.0f;
            layoutParams.setMarginEnd(endMargin);
        }
        indicator.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds size info and reports whether it changed.
     */
    public final boolean updateSizeInfo(int i) {
        // Always builds a fresh ItemSpacing and compares every field with the cache, the sizes
        // array by content. A missing cache or any difference replaces the cache and returns true.
        // When all fields match, the old instance is kept and false is returned.
        ItemSpacing arrangeData = QuickSettingSizes.create(i, this.context);
        ItemSpacing listArrangeData = this.sizeInfo;
        if (listArrangeData == null || listArrangeData.maxValue != arrangeData.maxValue || listArrangeData.count != arrangeData.count || !Arrays.equals(listArrangeData.sizes, arrangeData.sizes) || listArrangeData.totalSize != arrangeData.totalSize || listArrangeData.gap != arrangeData.gap || listArrangeData.itemSpacing != arrangeData.itemSpacing || listArrangeData.lineSpacing != arrangeData.lineSpacing || listArrangeData.reverse != arrangeData.reverse) {
            this.sizeInfo = arrangeData;
            return true;
        }
        return false;
    }
}
