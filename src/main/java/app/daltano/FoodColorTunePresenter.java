/*
 * Drives the food color tune menu. start lays out the panel against the preview rectangle, seeds
 * the slider from the FOOD_COLOR_TUNE_VALUE setting, announces the selection by voice and listens
 * for the quick-setting popup; stop sends the matching hidden event and removes that listener. The
 * menu type, ordinary or indicator, comes from the opening item's command and steers placement,
 * volume-key handling and closing when the popup appears. Both closing paths here call hideMenu
 * with FOOD_COLOR_TUNE.
 */
package app.daltano;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.VoiceAssistantManager;
import app.databinding.FloatingPanelBaseBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import java.util.EnumSet;

import menu.AbstractMenuPresenter;
import menu.MenuView2;

public final class FoodColorTunePresenter extends AbstractMenuPresenter implements ShootingStateListener {
    public FoodColorTunePresenter(ContextProvider contextProvider, MenuView2 menuView, MenuItemType menuItemType) {
        super(contextProvider, menuView, menuItemType);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean visible) {
        // Only the opening of the quick-setting popup matters, and only for the indicator type; a
        // hidden popup or the ordinary type returns early and leaves the panel open.
        if (screenElement != ScreenElement.POPUP_QUICK_SETTING || !visible || this.getCurrentMenuType() != ScreenElement.MENU_FOOD_COLOR_TUNE_INDICATOR) {
            return;
        }

        Camera _this = (Camera)this.camera;
        ((MenuLayerView)_this.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
    }

    public final ScreenElement getCurrentMenuType() {
        // The type follows the command of the item that opened the menu, so start and stop report
        // the same type while that item is unchanged, keeping the shown and hidden visibility
        // events paired.
        return CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler)this.currentMenuItem).command)
               ? ScreenElement.MENU_FOOD_COLOR_TUNE_INDICATOR
               : ScreenElement.MENU_FOOD_COLOR_TUNE;
    }

    @Override
    public final boolean onVolumeKeyDown() {
        Camera _this = (Camera)this.camera;

        // The volume key closes the panel only when VOLUME_KEY_TO is 1 and the panel is the
        // ordinary type; true consumes the key, and every other case returns false so the caller
        // keeps it.
        if(_this.cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1) {
            ScreenElement currentMenu = this.getCurrentMenuType();

            if (currentMenu == ScreenElement.MENU_FOOD_COLOR_TUNE) {
                ((MenuLayerView)_this.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
                return true;
            }
        }

        return false;
    }

    @Override
    public final void start() {
        this.registerBackInvoked();

        Camera _this = (Camera)this.camera;
        androidx.room.coroutines.b.p(_this, -65);

        Rect rect = _this.previewController.getPreviewLayoutRect();
        int progress = ((CameraSettings)this.settings).getEffectiveValue(SettingKey.FOOD_COLOR_TUNE_VALUE);
        FoodColorTuneView view = (FoodColorTuneView)this.view;
        FloatingPanelBaseBinding layout = view.layout;
        boolean indicatorQuickSetting = CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(((CameraTaskHandler)view.menuItem).command);
        view.bounds = rect;
        // The bottom guideline begins at the preview's top edge, measured in pixels from the top
        // of the parent.
        layout.bottomGuideline.setGuidelineBegin(rect.top);

        if(indicatorQuickSetting) {
            // A square preview, such as 1080 by 1080, anchors the container's bottom to the bottom
            // guideline with a bottom margin; any other shape hangs it from the shutter guideline
            // with a top margin.
            boolean squarePreview = view.bounds.width() == view.bounds.height();
            // The same LayoutParams object is changed in place, so each anchor this branch does
            // not use is set to NO_ID to drop what an earlier layout left there.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)layout.container.getLayoutParams();
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = squarePreview ? View.NO_ID : layout.shutterGuideline.getId();
            lp.topToBottom = View.NO_ID;
            lp.topMargin = squarePreview
                           ? 0
                           : view.getResources().getDimensionPixelSize(R.dimen.exposure_value_menu_indicator_top_margin);
            lp.bottomToTop = squarePreview ? layout.bottomGuideline.getId() : View.NO_ID;
            lp.bottomMargin = squarePreview
                              ? view.getResources()
                                    .getDimensionPixelSize(R.dimen.exposure_value_menu_indicator_bottom_margin)
                              : 0;
            layout.container.setLayoutParams(lp);
        }
        else {
            // For the ordinary type the container sits below the top guideline with the
            // floating-widget top margin, and its other vertical anchors are cleared.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)layout.container.getLayoutParams();
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = View.NO_ID;
            lp.topToBottom = layout.topGuideline.getId();
            lp.topMargin = view.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            lp.bottomToTop = View.NO_ID;
            lp.bottomMargin = 0;
            layout.container.setLayoutParams(lp);
        }

        ColorTuneSliderLayout interactor = view.slider;
        // The slider and the view's stored progress both start at the saved value, so the level-4
        // check in the progress listener compares against it; the buttons then start collapsed
        // with no animation.
        interactor.setProgress(progress);
        view.progress = progress;
        view.setButtonsExpanded(false, false);
        layout.container.prepare(true);
        interactor.onShown();
        VoiceAssistantManager.speak(view.getContext(),
                                     view.getResources().getString(R.string.tts_selected)
                                     + ", "
                                     + view.getResources().getString(R.string.tts_pro_button_selected)
        );
        int barTop = _this.getPreviewHeight();
        // The container layout uses the preview height and the bounds set above, so it must follow
        // that assignment; afterwards the menu type is reported visible and the presenter listens
        // for the quick-setting popup until stop.
        layout.container.updateLayout(barTop, view.bounds);
        ((ViewVisibilityManager)_this.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(this.getCurrentMenuType(),
                                                                                        true
        );
        ((ViewVisibilityManager)_this.getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING),
                                                                                 this
        );
    }

    @Override
    public final void stop() {
        // The base stop runs first, then the same menu type is reported hidden and the popup
        // listener that start added is removed, so onStateChanged stops firing for a closed panel.
        super.stop();
        Camera _this = (Camera)this.camera;
        ((ViewVisibilityManager)_this.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(this.getCurrentMenuType(),
                                                                                        false
        );
        ((ViewVisibilityManager)_this.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING),
                                                                                    this
        );
    }
}
