/*
 * Bundles ten deferred steps on the quick setting view into one Runnable, with the mode fixed at
 * construction picking the step. Several steps check main or sub list visibility when they run
 * rather than when posted, so they act on the state at that moment. Modes 0 and 6 wait for the
 * next draw through a QuickSettingPreDrawListener. Modes 5, 8 and 9 go through the
 * QuickSettingPresenter and its camera context. The remaining modes refresh tooltips, dividers or
 * the background, or start the entry animation.
 */
package quicksetting;

import android.view.ViewTreeObserver;

import handlers.ViewHolderConsumer;
import app.camera.settings.SettingConstants;
import app.camera.settings.ScreenElement;
import app.camera.settings.TipType;
import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.Optional;

public final class QuickSettingRunnable implements Runnable {
    public final int mode;
    public final QuickSettingView quickSettingView;

    public QuickSettingRunnable(QuickSettingView quickSettingView, int mode) {
        this.mode = mode;
        this.quickSettingView = quickSettingView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        switch (mode) {
            case 0: {
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // While the main list shows, the layout work waits for the next pre-draw of
                // mainList. Otherwise layoutScheduled is reset so a later request can schedule
                // again.
                if (quickSettingView.isMainListVisible()) {
                    ViewTreeObserver viewTreeObserver = quickSettingView.binding.mainList.getViewTreeObserver();
                    viewTreeObserver.addOnPreDrawListener(new QuickSettingPreDrawListener(quickSettingView, viewTreeObserver, 0));
                    return;
                } else {
                    quickSettingView.layoutScheduled = false;
                    return;
                }
            }
            case 1:
                // The holder at adapter position 0 goes to ViewHolderConsumer(23); if that item is
                // not laid out, the lookup gives null and nothing happens.
                Optional.ofNullable(quickSettingView.binding.mainList.findViewHolderForAdapterPosition(0)).ifPresent(new ViewHolderConsumer(23));
                return;
            case 2: {
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // Layout state is cleared only if the main list is hidden by run time; a
                // still-visible list makes this step do nothing.
                if (!quickSettingView.isMainListVisible()) {
                    quickSettingView.clearLayoutState();
                    return;
                }
                return;
            }
            case 3:
                // Swaps the sub list background for the high-contrast drawable resource.
                quickSettingView.binding.subListBackground.setBackgroundResource(R.drawable.quick_setting_sub_list_background_high_contrast);
                return;
            case 4:
                quickSettingView.updateIndicatorDivider();
                return;
            case 5: {
                // Tooltips are refreshed first. Then, unless the presenter reports the menu layer
                // for previousCommand as showing, a visible main list with no sub list animation
                // running is hidden with the flag true.
                quickSettingView.updateTooltips(quickSettingView.binding.mainList);
                QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) quickSettingView.presenter;
                if (!quickSettingPresenter.isMenuLayerShowing(quickSettingPresenter.previousCommand)) {
                    QuickSettingView presenterView = (QuickSettingView) quickSettingPresenter.view;
                    if (presenterView.isMainListVisible() && !presenterView.isSubListAnimating()) {
                        presenterView.hideMainList(true);
                    }
                }
                return;
            }
            case 6: {
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                if (quickSettingView.isMainListVisible()) {
                    ViewTreeObserver viewTreeObserver = quickSettingView.binding.mainList.getViewTreeObserver();
                    // Same as mode 0 but passes listener mode 1, and a hidden main list leaves
                    // layoutScheduled untouched.
                    viewTreeObserver.addOnPreDrawListener(new QuickSettingPreDrawListener(quickSettingView, viewTreeObserver, 1));
                    return;
                }
                return;
            }
            case 7: {
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // The sub list takes priority: if it is visible, its tooltips and the divider
                // update. Otherwise, the indicator list's tooltips update and the preview layer is
                // shown only while stateController is active.
                if (quickSettingView.isSubListVisible()) {
                    quickSettingView.updateTooltips(quickSettingView.binding.subList);
                    quickSettingView.updateIndicatorDivider();
                    return;
                } else if (quickSettingView.stateController.isActive()) {
                    quickSettingView.updateTooltips(quickSettingView.binding.indicatorList);
                    quickSettingView.setPreviewLayerVisible(true);
                    return;
                } else {
                    return;
                }
            }
            case 8: {
                QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) quickSettingView.presenter;
                Camera camera = (Camera) quickSettingPresenter.cameraContext;
                // The step is skipped unless the camera is running. It hides popups of the listed
                // tip types, then reports the indicator sub list menu as visible.
                if (camera.isRunning) {
                    SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                    TipType[] tipTypes = {TipType.QUICK_SETTING, TipType.QUICK_SETTING_INDICATOR, TipType.MOTION_PHOTO_CAPTURE, TipType.EXPOSURE_METERING_SETTING, TipType.EXPOSURE_METERING_SETTING_INDICATOR, TipType.MOTION_PHOTO_RECOMMENDATION_TIPS, TipType.DIRTY_LENS_TIPS};
                    ((PopupLayerView) popupLayerManager).hidePopups(tipTypes);
                    ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, true);
                    return;
                }
                return;
            }
            case 9: {
                QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) quickSettingView.presenter;
                Camera camera = (Camera) quickSettingPresenter.cameraContext;
                if (camera.isRunning) {
                    // keepSubListOpen is consumed once: it is reset after the call, so the next
                    // run skips it.
                    if (quickSettingPresenter.keepSubListOpen) {
                        androidx.room.coroutines.b.q(camera, true);
                        quickSettingPresenter.keepSubListOpen = false;
                    }
                    ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, false);
                    ((QuickSettingView) quickSettingPresenter.view).requestFocusToLastItem();
                    return;
                }
                return;
            }
            default: {
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                // The entry animation runs only while both flags still hold at run time; a run
                // after either flag drops does nothing.
                if (quickSettingView.entryAnimationInProgress && quickSettingView.mainListOpening) {
                    quickSettingView.runEntryAnimation();
                }
                return;
            }
        }
    }
}
