/*
 * Declares the view and presenter pair for the quick-setting panel, with no behavior of its own.
 * View lists what the panel can do: show, hide or swap the main list, a sub list and an indicator
 * sub list, refresh items, run attention and background animations, and report visibility and
 * animation state. Presenter receives the reverse traffic: completion of show and hide steps,
 * button clicks, refresh requests keyed by CommandId, and registration of click listeners.
 * Implementations on each side depend only on these method signatures.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;

import camera.interfaces.menu.QuickSettingViewItem;

import java.util.List;

public interface QuickSettingContract {
    /**
     * Names the source of a hide request: the back gesture, a touch on the preview, or the close
     * button.
     */
    enum HideAction {
        BACK_INVOKED,
        PREVIEW_TOUCH,
        CLOSE_BUTTON
    }

    /**
     * Receives the clicked QuickSettingViewItem; the meaning of the boolean result is left to the
     * caller that invokes it.
     */
    interface ButtonClickListener {
        boolean onButtonClick(QuickSettingViewItem quickSettingViewItem);
    }

    interface View extends BaseContract.View<Presenter> {
        void announceForAccessibility(CharSequence s);

        void cancelQuickSettingListAnimation();

        /**
         * Takes the items of the sub list together with the main item they belong to; the animate
         * flag chooses between an animated and an immediate change.
         */
        void changeListMainToSub(List<QuickSettingViewItem> list, QuickSettingViewItem quickSettingViewItem, boolean animate);

        void changeListSubToMain(boolean animate);

        void handleQuickSettingGesture();

        void hideIndicatorSubList(boolean animate);

        void hideMainList(boolean animate);

        void hideSubList();

        void initBackground(Rect rect);

        void initButtonBackground(Rect rect);

        boolean isEntryButtonBadgeActivated();

        boolean isIndicatorSubListVisible();

        boolean isListAnimationStarted();

        boolean isListAreaVisible();

        boolean isMainListHideAnimationStarted();

        boolean isMainListTranslating();

        boolean isMainListVisible();

        boolean isSubListVisible();

        boolean isTipsVisible();

        void refreshIndicatorItem(QuickSettingViewItem quickSettingViewItem);

        void refreshIndicatorItemList(List<QuickSettingViewItem> list);

        void refreshItem(QuickSettingViewItem quickSettingViewItem);

        /**
         * forced is passed through from the caller; its effect depends on the implementation.
         */
        void refreshItemList(List<QuickSettingViewItem> list, boolean forced);

        void requestFocusToLastItem();

        void resetQuickSettingVisibility();

        void setBackgroundVisibility(int visibility);

        void setButtonClickListener(ButtonClickListener buttonClickListener);

        /**
         * Both flags are set together, so a small-tablet value arrives alongside every
         * resizable-mode change.
         */
        void setResizableMode(boolean resizableMode, boolean smallTablet);

        void setSelectedMainItemCommandId(CommandId commandId);

        void setSelectedSubItemCommandId(CommandId commandId);

        /**
         * Same shape as changeListMainToSub, but for the indicator sub list.
         */
        void showIndicatorSubList(List<QuickSettingViewItem> list, QuickSettingViewItem quickSettingViewItem, boolean animate);

        void showMainList(boolean animate);

        void startAttentionAnimation(QuickSettingViewItem quickSettingViewItem);

        void startIndicatorAttentionAnimation(QuickSettingViewItem quickSettingViewItem);

        void startMotionPhotoIndicatorActionAnimation();

        void startQuickSettingListBackgroundBlurAnimation();

        void stopAttentionAnimation(QuickSettingViewItem quickSettingViewItem);

        void stopIndicatorAttentionAnimation(QuickSettingViewItem quickSettingViewItem);

        void translateMainList();

        void updateButtonBackground(Rect rect);

        void updateQuickSettingListBackground(boolean visible, boolean animate);
    }

    interface Presenter extends BaseContract.Presenter {
        boolean isProLiteMode();

        boolean isResizableModeSmallTablet();

        void onHideIndicatorSubListCompleted();

        void onHideListCompleted();

        /**
         * Unlike the completion callbacks, which return nothing, this request returns a boolean to
         * the View.
         */
        boolean onHideListRequested(boolean animate);

        /**
         * index is the only positional value passed in this contract; all other callbacks identify
         * items by CommandId or QuickSettingViewItem.
         */
        void onHideSubListCompleted(int index);

        /**
         * Carries new icon and string resource ids for the item identified by commandId.
         */
        void onItemResourceChangeRequested(CommandId commandId, int iconResId, int stringResId);

        boolean onQuickSettingCloseButtonClicked();

        boolean onQuickSettingEntryButtonClicked();

        void onQuickSettingListBackgroundUpdateRequested();

        /**
         * Takes CommandId values, whereas View.refreshItemList takes items; the forced flag
         * appears on both.
         */
        void onRefresh(List<CommandId> list, boolean forced);

        /**
         * Indicator counterpart of onRefresh, with no forced flag.
         */
        void onRefreshIndicator(List<CommandId> list);

        /**
         * Takes the same listener type as onUnregisterButtonClickListenerRequested, so the same
         * instance can be passed to both.
         */
        void onRegisterButtonClickListenerRequested(KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener);

        void onSettingActivityButtonClicked();

        void onShowIndicatorSubListCompleted();

        void onShowListCompleted();

        void onUnregisterButtonClickListenerRequested(KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener);

        void onZoomBarShowRequested();
    }
}
