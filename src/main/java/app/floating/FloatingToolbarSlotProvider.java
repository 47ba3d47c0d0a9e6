/*
 * Builds the background slots that sit behind a floating toolbar's components. When
 * floatingLayout.E0 is true it reads views from the ActionBarContextView returned by B, and
 * otherwise from the Toolbar. The constructor reads every inset and the component height from
 * dimension resources once. getSlots then finds the nav or close button, the custom view and the
 * action menu, and turns each into a FloatingBackgroundSlot. Each slot's inset Rect centres a box
 * of componentHeight vertically inside its view. At most three slots come back, in the order
 * START_FIRST, START_SECOND, END_FIRST, and each is logged when the FLOATING_SLOT category is
 * enabled.
 */
package app.floating;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.oneui.common.internal.debug.SeslLogCategory;
import androidx.core.oneui.common.internal.debug.SeslPropLog;
import androidx.core.oneui.common.internal.debug.SeslPropLogKt;
import androidx.core.oneui.common.internal.log.LogTagHelperKt;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionUtils;

public final class FloatingToolbarSlotProvider implements FloatingSlotProvider2 {

    /**
     * These pixel sizes are read from resources only in the constructor and stay fixed, so a later
     * configuration change is not seen by this instance.
     */
    public final FloatingToolbarLayout floatingLayout;
    public final int textMenuStartInset;
    public final int iconMenuStartInset;
    public final int menuEndInset;
    public final int moreIconStartInset;
    public final int moreIconEndInset;
    public final int navUpStartPadding;
    public final int componentHeight;
    public final int singleCustomMenuIconDelta;

    public FloatingToolbarSlotProvider(FloatingToolbarLayout floatingLayout) {
        this.floatingLayout = floatingLayout;
        Context context = floatingLayout.getContext();
        this.textMenuStartInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_text_menu_start_padding_inset);
        this.iconMenuStartInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_icon_menu_start_padding_inset);
        this.menuEndInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_end_padding_inset);
        context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_text_menu_end_padding_inset);
        this.moreIconStartInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_more_icon_start_padding_inset);
        this.moreIconEndInset = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_menu_more_icon_end_padding_inset);
        this.navUpStartPadding = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_navup_start_padding);
        this.componentHeight = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_toolbar_component_height);
        this.singleCustomMenuIconDelta = context.getResources().getDimensionPixelSize(R.dimen.sesl_projection_bg_single_custom_menu_icon_item_delta);
    }

    /**
     * Each call reads the live views, so the result follows their current visibility, child counts
     * and measured heights. Heights come from getHeight, so a view that has not been laid out yet
     * (height 0, componentHeight 40) gives a vertical inset of (0 - 40) / 2 = -20.
     */
    @Override
    public final List<FloatingBackgroundSlot> getSlots() {
        View contextCustomView;
        View customView;
        ActionMenuView menuView;
        View closeButton;
        FloatingToolbarLayout floatingToolbarLayout = this.floatingLayout;
        View navView = null;
        if (floatingToolbarLayout.E0) {
            ActionBarContextView contextView = FloatingToolbarLayout.B(floatingToolbarLayout);
            if (contextView != null) {
                closeButton = contextView.seslGetCloseButton();
            } else {
                closeButton = null;
            }
            // The close button counts only when it exists, its visibility is 0 (View.VISIBLE) and
            // it has a parent.
            if (closeButton == null || closeButton.getVisibility() != 0 || closeButton.getParent() == null) {
                closeButton = null;
            }
            navView = closeButton;
        } else {
            Toolbar toolbar = floatingToolbarLayout.getToolbar$material_release();
            if (toolbar != null) {
                navView = toolbar.getNavButtonView();
            }
            // A nav button that is not attached to any parent is treated as absent.
            if (navView != null && navView.getParent() == null) {
                navView = null;
            }
        }
        // The custom view and the menu view are looked up from the same source, chosen by E0, as
        // the start view.
        if (floatingToolbarLayout.E0) {
            ActionBarContextView contextView2 = FloatingToolbarLayout.B(floatingToolbarLayout);
            if (contextView2 != null) {
                contextCustomView = contextView2.seslGetCustomView();
            } else {
                contextCustomView = null;
            }
            customView = contextCustomView;
        } else {
            Toolbar toolbar2 = floatingToolbarLayout.getToolbar$material_release();
            if (toolbar2 != null) {
                customView = toolbar2.seslGetCustomView();
            } else {
                customView = null;
            }
        }
        if (floatingToolbarLayout.E0) {
            ActionBarContextView contextView3 = FloatingToolbarLayout.B(floatingToolbarLayout);
            if (contextView3 != null) {
                menuView = contextView3.seslGetMenuView();
            } else {
                menuView = null;
            }
        } else {
            Toolbar toolbar3 = floatingToolbarLayout.getToolbar$material_release();
            if (toolbar3 != null) {
                menuView = toolbar3.seslGetMenuView();
            } else {
                menuView = null;
            }
        }
        // A menu with no children is dropped, so no end slot is made for it.
        if (menuView == null || menuView.getChildCount() == 0) {
            menuView = null;
        }
        ArrayList arrayList = new ArrayList();
        // The nav view takes START_FIRST when present; otherwise a custom view alone takes that
        // slot.
        View startView = navView != null ? navView : customView;
        int componentHeight = this.componentHeight;
        if (startView != null) {
            SlotType slotType = SlotType.START_FIRST;
            String id = slotType.getId();
            List startViews = com.samsung.context.sdk.samsunganalytics.internal.sender.b.U(startView);
            Rect rect = new Rect();
            if (navView != null) {
                // This centres the componentHeight box in the nav view. For example, height 56 and
                // componentHeight 40 give 8 at top and bottom, plus navUpStartPadding at the
                // start. Integer division truncates odd differences, so 57 also gives 8. A custom
                // view in this slot keeps an empty Rect.
                int verticalInset = (navView.getHeight() - componentHeight) / 2;
                rect = new Rect(this.navUpStartPadding, verticalInset, 0, verticalInset);
            }
            arrayList.add(new FloatingBackgroundSlot(id, startViews, rect, 120));
        }
        // The custom view gets its own START_SECOND slot, with a null inset, only when a nav view
        // already holds START_FIRST.
        if (navView != null && customView != null) {
            arrayList.add(new FloatingBackgroundSlot(SlotType.START_SECOND.getId(), com.samsung.context.sdk.samsunganalytics.internal.sender.b.U(customView), null, 124));
        }
        if (menuView != null) {
            Rect menuInset = null;
            if (menuView.getChildCount() > 0) {
                View childAt = menuView.getChildAt(0);

                ActionMenuItemView firstItem = childAt instanceof ActionMenuItemView ? (ActionMenuItemView) childAt : null;
                View lastChild = menuView.getChildAt(menuView.getChildCount() - 1);

                ActionMenuItemView lastItem = lastChild instanceof ActionMenuItemView ? (ActionMenuItemView) lastChild : null;
                // Only the first item's text-button state chooses between the text and icon start
                // insets; a first child that is not an ActionMenuItemView counts as an icon.
                boolean textButtonVisible = firstItem != null ? firstItem.seslIsTextButtonVisible() : false;
                if (lastItem != null) {
                    lastItem.seslIsTextButtonVisible();
                }
                int verticalInset = (menuView.getHeight() - componentHeight) / 2;
                // A lone child with the overflow button shown uses moreIconStartInset. Otherwise
                // the text or icon inset is used, so two icon items, for example, pick
                // iconMenuStartInset.
                int startInset = (menuView.getChildCount() != 1 || !menuView.seslIsShowOverflowButton()) ? textButtonVisible ? this.textMenuStartInset : this.iconMenuStartInset : this.moreIconStartInset;
                // The end inset depends only on whether the overflow button is shown.
                int endInset = menuView.seslIsShowOverflowButton() ? this.moreIconEndInset : this.menuEndInset;
                // A single square custom child (width equal to componentHeight, not an
                // ActionMenuItemView) with no overflow button widens both start and end insets by
                // singleCustomMenuIconDelta.
                if (menuView.getChildCount() == 1 && !menuView.seslIsShowOverflowButton() && menuView.getChildAt(0).getWidth() == componentHeight && !(menuView.getChildAt(0) instanceof ActionMenuItemView)) {
                    startInset += this.singleCustomMenuIconDelta;
                    endInset += this.singleCustomMenuIconDelta;
                }
                menuInset = new Rect(startInset, verticalInset, endInset, verticalInset);
            }
            Rect rect2 = menuInset != null ? menuInset : new Rect();
            String menuId = SlotType.END_FIRST.getId();
            List menuViews = com.samsung.context.sdk.samsunganalytics.internal.sender.b.U(menuView);
            arrayList.add(new FloatingBackgroundSlot(menuId, menuViews, rect2, 120));
        }
        SeslLogCategory category = SeslLogCategory.FLOATING_SLOT;
        // All log string building is skipped unless this category is enabled.
        if (SeslPropLog.isEnabled(category)) {
            StringBuilder builder = new StringBuilder("[").append(category.getKey()).append("] ");
            Integer navHeightDelta = navView != null ? navView.getHeight() - componentHeight : null;
            Integer menuHeightDelta = menuView != null ? menuView.getHeight() - componentHeight : null;
            // A negative height delta means the view is shorter than componentHeight, so its
            // vertical inset is negative. This is only flagged in the log; the slots are returned
            // unchanged.
            boolean negativeInset = navHeightDelta != null && navHeightDelta.intValue() < 0
                    || menuHeightDelta != null && menuHeightDelta.intValue() < 0;
            StringBuilder message = new StringBuilder("FloatingToolbarSlotProvider.getSlots actionMode=")
                    .append(floatingToolbarLayout.E0)
                    .append(" nav=").append(navView != null ? SeslPropLogKt.seslDebugName(navView) : null)
                    .append(" custom=").append(customView != null ? SeslPropLogKt.seslDebugName(customView) : null)
                    .append(" menu=").append(menuView != null ? SeslPropLogKt.seslDebugName(menuView) : null)
                    .append(" slots=");
            ArrayList slotDescriptions = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
            for (FloatingBackgroundSlot slot : (ArrayList<FloatingBackgroundSlot>) arrayList) {
                // Each slot appears in the log as its id followed by its inset Rect.
                slotDescriptions.add(slot.id + ":inset=" + slot.inset);
            }
            LogTagHelperKt.debug(floatingToolbarLayout,
                    builder.append(message.append(slotDescriptions)
                    .append(negativeInset
                    ? androidx.compose.animation.b.concatPrefixIntChar(" WARN negative inset (height < floatingComponentHeight=", componentHeight, ')')
                    : "").toString()).toString());
        }
        // The list may be empty when no nav, custom or menu view is found.
        return arrayList;
    }
}
