/*
 * Declares the view and presenter halves of the quick-shot zoom screen as two nested interfaces,
 * each tied to the other through the base contracts' type parameter. The view takes commands that
 * show, hide, place and restyle the zoom text, the auto-zoom button, the zoom indicator button and
 * the shortcut list, and it gives access to its container layout and guideline bindings. The
 * presenter takes callbacks for clicks, pinch and fling input, zoom key presses, orientation and
 * extension changes, and initialization.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.quickshotui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomLensData;

import binding.GuidelineKeyScreenBinding;
import binding.QuickShotGuidelineBinding;

import java.util.List;

public interface QuickShotZoomUiContract {

    /**
     * Both base view contracts are parameterised with this contract's Presenter, so an
     * implementation is bound to that presenter type.
     */
    interface View extends BaseContract.View<Presenter>, FoldBaseContract.View<Presenter> {

        boolean isZoomAvailable();

        boolean isExtend();

        void initializeShortcutList(List<CommandId> shortViewList);

        void restartHideUiComponentRunnable();

        void setViewBinding(ViewDataBinding baseGuideLineViewBinding);

        /**
         * Takes the same category and lens-list types that the presenter receives in
         * onRefreshPropertyRequested. It also takes a start index of the kind that
         * onPinchZoomChanged and the fling request carry.
         */
        void updateZoomProperty(ZoomManager.ZoomCategory zoomCategory, List<ZoomLensData> zoomLensDataList, int startZoomListIdx);

        void showAutoZoomGuide();

        void hideAutoZoomGuide(boolean hideDelay);

        void setPinchZoomInProgress(boolean isInProgress);

        void updateShortcutBackground(PreviewAreaInfo controllerAreaInfo);

        void updateShortcutPosition(Resolution selectedResolutionInfo);

        void initializeShortcutBackground(PreviewAreaInfo previewAreaInfo);

        void hideZoomText();

        void showZoomTextWithoutAnimation();

        void showZoomTextWithoutAnimationAwhile(int delayTime);

        void showZoomTextWithSlideAnimationAwhile(int slideDirection, int delayTime, int animationDuration);

        void updateZoomText(int newIndex);

        void updateZoomTextPosition(Resolution selectedResolutionInfo);

        void showAutoZoomButton();

        void hideAutoZoomButton();

        void updateAutoZoomButton(boolean autoZoom);

        void showZoomIndicatorButton(int idx);

        void updateZoomIndicatorButtonBackground(PreviewAreaInfo currentPreviewAreaInfo);

        void hideZoomIndicatorButton();

        void updateZoomIndicatorButtonPosition(int currentScreenRotation);

        void showShortcutList();

        void hideShortcutList();

        void reduceArea();

        void setTemporaryHiddenState(boolean isTemporaryHidden);

        void setAutoZoomBadgeEnabled(boolean isEnabled);

        void hideGuideToast();

        ConstraintLayout getContainerLayout();

        GuidelineKeyScreenBinding getGuidelineKeyScreenBinding();

        QuickShotGuidelineBinding getQuickShotGuideline();

        void updateOrientation(int currentRotation);
    }

    /**
     * Adds the quick-shot zoom callbacks below to the methods of both base presenter contracts.
     */
    interface Presenter extends BaseContract.Presenter, FoldBaseContract.Presenter {

        void onRefreshPropertyRequested(ZoomManager.ZoomCategory zoomCategory, List<ZoomLensData> qsZoomLensDataList);

        void onAutoZoomButtonClicked();

        void onPinchZoomChanged(int startZoomListIdx);

        void onPinchZoomStarted();

        void onHideGuideToastRequested();

        void onZoomKeyDownRequested();

        void onZoomKeyUpRequested();

        void onStartZoomTransitionRequestedByFlingEvent(int velocity, int maxDuration, int startZoomListIdx);

        void onZoomIndicatorButtonClicked(CommandId commandId);

        void onShortcutItemClicked(int idx);

        void onPinchZoomEnded();

        void onInitialized();

        void onShortcutListInitialized(List<CommandId> shortcutListViewItems);

        /**
         * The only presenter method that returns a value. It has the same boolean shape as
         * isZoomAvailable on the view.
         */
        boolean onZoomAvailableRequested();

        void onExtendedStateChanged(boolean isExtended);

        void onReduceAreaRequested();

        void onOrientationChangeRequested();
    }
}
