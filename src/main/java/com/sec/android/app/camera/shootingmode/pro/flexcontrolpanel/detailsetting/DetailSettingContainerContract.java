/*
 * Defines the view and presenter pair for the detail setting container inside the flex control
 * panel. Every method declared here has an empty default, or returns false or 0f, so
 * implementations override only what they need; the empty view and presenter rely on this. The
 * presenter joins item state, range, scroll, dialer auto and manual click, and tips button
 * callbacks. The view exposes setting lists, component sizing, dialer updates and guidelines,
 * keyed by ComponentType.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting;

import android.graphics.Rect;
import android.util.Range;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.constants.ComponentType;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.FlexControlSettingItem;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist.SettingListAdapter;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.widget.FlexControlProDialer;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemRangeChangeListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemStateListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ScrollStateListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.SettingInfo;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerContract;

import java.util.List;

public interface DetailSettingContainerContract {

    interface View extends BaseContract.View<Presenter>, FoldBaseContract.View<Presenter> {

        /**
         * Takes the preview rectangle and layout state; the default ignores both.
         */
        default void updatePreviewGuideline(Rect previewRect, LayoutState state) {}
        default void updateContainerGuideline() {}

        default void requestInterceptTouchEvent() {}
        default void updateTipsButtonVisibility(boolean show) {}
        default void setTipsButtonEnabled(boolean show) {}
        default void setResetEnabled(boolean show) {}
        default void setRecordingMode(boolean show) {}

        default void updateSettingList(List<FlexControlSettingItem> findCompatibleItemList, int totalSize) {}
        default void updateComponentSize(int totalSizeType, boolean isHalfScrollSupported) {}
        default void showSubSettingListAnimation(boolean isMainMenuSelected) {}
        default void setFixedSettingState(boolean isFixedSettingState) {}
        default void updateHighlightedComponent(ComponentType componentType, int value) {}
        default void updateDialerPosition(ComponentType componentType) {}
        default void refreshDialer(ComponentType componentType, SettingInfo settingInfo, Range<Integer> range) {}
        default void updateDialerAutoMode(ComponentType componentType, SettingInfo settingInfo) {}
        default void updateDialerManualMode(ComponentType componentType, SettingInfo settingInfo, boolean needRefresh) {}
        default void updateDialerValue(ComponentType componentType, SettingInfo settingInfo, boolean updateRequired) {}
        default void resetDialer(ComponentType componentType) {}
        default void setComponentEnabled(ComponentType componentType, boolean enable) {}
        /**
         * A view that does not override these queries reports no fixed setting state, no
         * highlighted item and a zero indicator offset.
         */
        default boolean isFixedSettingState() { return false; }
        default boolean isItemHighlighted() { return false; }
        default float getIndicatorRequiredOffsetY(Resolution previewResolution) { return 0f; }

        /**
         * The main and sub lists each get their own adapter.
         */
        default void setMainAdapter(SettingListAdapter adapter) {}
        default void setSubAdapter(SettingListAdapter adapter) {}
    }

    interface Presenter extends BaseContract.Presenter,
            FoldBaseContract.Presenter,
            ItemStateListener,
            ItemRangeChangeListener,
            ScrollStateListener,
            FlexControlProDialer.AutoManualClickListener,
            ProTipsButton.ProTipsButtonEventListener {

        default void onResetButtonClicked() {}

        /**
         * The flex control panel presenter calls these only while shown, right after the matching
         * onItemRangeChanged or onItemSettingChanged.
         */
        default void onComponentItemRangeUpdate(SettingInfo settingInfo, Range<Integer> range) {}
        default void onComponentItemSettingUpdate(SettingInfo settingInfo) {}

        /**
         * The default false means the back key is left to other handlers.
         */
        default boolean onBackKeyPressed() { return false; }

        /**
         * The flex control panel presenter calls these once per state change, since it filters
         * repeats.
         */
        default void onShow() {}
        default void onHide() {}
        default void onOutsideTouch() {}
        default void onInterceptTouch() {}
        default void createZoomRockerPresenter(ZoomRockerContract.View zoomRockerView) {}
        default void setZoomRockerTouchEventListener(ZoomRockerContract.Presenter.ZoomRockerTouchEventListener zoomRockerTouchEventListener) {}

        default void onComponentSelected(ComponentType componentType) {}

        default void onInitialized() {}
        default void onFixedSettingChanged() {}
    }
}
