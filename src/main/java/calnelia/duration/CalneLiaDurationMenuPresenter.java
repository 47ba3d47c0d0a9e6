/*
 * Drives the duration slider's lifecycle for one menu item. start places the slider wrapper below
 * or against an anchor, depending on which command opened it, selects the list index that matches
 * the stored setting, shows a description tip and arms a 7000 ms timeout; stop undoes each of
 * those steps. The slider entries come from the ActionCallback that itemProviders holds for
 * mDurationType, and findPositionByValue and getSliderItems both read that same list. Closing can
 * come from a preview tap in runAutoCloseTask, back navigation, the timeout or onStateChanged, and
 * most of these paths go through the view's hideMenu.
 */
package calnelia.duration;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.MenuItemInfo;
import app.accessibility.delegate.ModeEntry2;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.TypefaceUtil;
import app.camera2.VoiceAssistantManager;
import menu.AbstractMenuPresenter;
import app.camera4.QuickIconResources;
import app.camera4.SettingItem;
import app.camera4.TextStyle2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Objects;

/**
 * Presenter for the calnelia recording-duration slider. The menu item type picks the back or the
 * front duration setting. The slider closes on an outside tap, on back navigation, on the
 * auto-close task, or when a competing screen element changes.
 */
public final class CalneLiaDurationMenuPresenter extends AbstractMenuPresenter implements ShootingStateListener {
    /**
     * Holds one ActionCallback per duration setting key. getSliderItems reads only the entry
     * stored under mDurationType.
     */
    public final EnumMap<SettingKey, ActionCallback> itemProviders;
    public final SettingKey mDurationType;
    /**
     * These are the screen elements this presenter listens to between start and stop.
     * onStateChanged reacts to three of them; KEY_SCREEN_QUICK_SETTING_LIST_MENU reaches the
     * default branch and does nothing.
     */
    public final EnumSet<ScreenElement> visibilityEvents;
    /**
     * This is a single stored instance so that scheduleAutoClose and stop remove the same Runnable
     * from the main handler. removeCallbacks matches by identity, so a fresh method reference
     * would not cancel the pending post.
     */
    public final Runnable autoCloseTask;

    public CalneLiaDurationMenuPresenter(ContextProvider cameraContext, CalneLiaDurationMenuView view, MenuItemType itemType) {
        super(cameraContext, view, itemType);
        // Only the two calnelia duration menu types are mapped. Any other itemType leaves
        // mDurationType null, and getSliderItems then throws NullPointerException.
        EnumMap<MenuItemType, SettingKey> durationType = new EnumMap<>(MenuItemType.class);
        this.itemProviders = new EnumMap<>(SettingKey.class);
        this.visibilityEvents = EnumSet.of(
                ScreenElement.POPUP_ZOOM_RESTRICTION,
                ScreenElement.MENU_EFFECT,
                ScreenElement.POPUP_QUICK_SETTING,
                ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU
        );
        this.autoCloseTask = this::handleTimedOut;
        durationType.put(MenuItemType.BACK_CALNELIA_DURATION_MENU, SettingKey.BACK_CALNELIA_DURATION);
        durationType.put(MenuItemType.FRONT_CALNELIA_DURATION_MENU, SettingKey.FRONT_CALNELIA_DURATION);

        // Each key gets its own callback object, so the back and front lists are kept separately.
        itemProviders.put(SettingKey.BACK_CALNELIA_DURATION, new ActionCallback(this));
        itemProviders.put(SettingKey.FRONT_CALNELIA_DURATION, new ActionCallback(this));
        this.mDurationType = durationType.get(itemType);
    }

    @Override
    public boolean runAutoCloseTask(int x, int y, boolean z) {
        // Returns true when the touch misses the key screens, the quick setting region, the quick
        // setting entry button, the lens button and key-screen item 32; otherwise it returns false
        // so the caller handles the touch. Within that true case, the slider is hidden only if z
        // is true and the touch also misses the current item's command button, or the item has no
        // command.
        if (isTouchOutsideKeyScreens(x, y)) {
            Camera activity = (Camera) camera;
            if (!activity.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y)
                    && !activity.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y)
                    && !activity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y)
                    && !activity.getLayerManagerView().getKeyScreenLayerManager().getItemVisibleRect(32).contains(x, y)) {
                // Tap on the preview outside the launching button closes the slider
                if (((CameraCommand) ((MenuItemInfo) currentMenuItem).command == null
                        || !activity.getLayerManagerView().getKeyScreenLayerManager().getCommandButtonVisibleRect((CameraCommand) ((MenuItemInfo) currentMenuItem).command).contains(x, y)) && z) {
                    ((CalneLiaDurationMenuView) (ActionListener) view).hideMenu();
                    activity.getLayerManagerView().getKeyScreenLayerManager().updateMenuVisibility(false, true);
                    SaLogUtil.sendDetail(
                            SaLogEventId.HYPER_LAPSE_RECORDING_TIME_SLIDER_CLOSE,
                            CameraSettingValue.CLOSED_BY_PREVIEW_TAP
                    );
                }
                // True is returned even when nothing was hidden, so a touch in this area is
                // consumed either way.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleBackInvoked() {
        // The close reason is logged before hiding. The base class then finishes back handling,
        // and the event is always reported as consumed.
        SaLogUtil.sendDetail(
                SaLogEventId.HYPER_LAPSE_RECORDING_TIME_SLIDER_CLOSE,
                CameraSettingValue.CLOSED_BY_NAVIGATION_BACK
        );
        ((CalneLiaDurationMenuView) (ActionListener) view).hideMenu();
        super.handleBackInvoked();
        return true;
    }
    @Override
    public void clear() {
    }

    @Override
    public void onStateChanged(ScreenElement element, boolean changed) {
        // The menu is closed through the menu layer rather than the view, whatever the changed
        // flag says.
        switch (element) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                ((MenuLayerView) ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()).hideMenu(this.menuType);
                return;
            default:
                return;
        }
    }

    /**
     * A linear search returns the index of the first entry whose getPosition() equals the stored
     * setting value. For example, if the entries report 5, 7 and 9 and value is 9, the result is
     * 2. A value with no matching entry throws, which aborts start and initialize at the point
     * where they call this method.
     */
    public int findPositionByValue(int value) {
        for (int i = 0; i < getSliderItems().size(); i++) {
            if (getSliderItems().get(i).getPosition() == value) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No slider level for setting value : " + value);
    }


    /**
     * The callback is looked up on every call, and its list is returned as a raw ArrayList.
     * requireNonNull throws when no provider is registered for mDurationType.
     */
    public ArrayList<ModeEntry2> getSliderItems() {
        return (ArrayList) Objects.requireNonNull(this.itemProviders.get(this.mDurationType)).getItems();
    }

    /** Kind 26 of the old request.TaskRunnable2 (the auto-close timeout, built only here). */
    private void handleTimedOut() {
        Log.i("CalneLiaDurationMenuPresenter", "handleTimedOut");
        // While the voice assistant is active, the countdown restarts instead of closing. The
        // slider therefore stays open until a timeout fires with the assistant inactive.
        if (VoiceAssistantManager.isVoiceAssistantActive((Camera) this.camera)) {
            scheduleAutoClose();
        } else {
            ((CalneLiaDurationMenuView) (ActionListener) this.view).hideMenu();
        }
    }

    public void scheduleAutoClose() {
        Camera activity = (Camera) this.camera;
        // Removing first keeps at most one timeout pending, so each call restarts the full 7000 ms
        // countdown rather than stacking extra closes.
        activity.mainHandler.removeCallbacks(this.autoCloseTask);
        activity.mainHandler.postDelayed(this.autoCloseTask, 7000);
    }

    public void showDescription(CameraCommand type) {
        CharSequence description;
        // A null command shows nothing and leaves any current tip untouched.
        if (type == null) {
            return;
        }
        SettingItem resourceInfo = QuickIconResources.getResourceInfo(type);
        TextStyle2 textStyle = resourceInfo.textStyle;
        // The resource info reuses its fields here: maxValue holds the main string resource, step
        // holds the unit resource, and precision holds the quantity for plurals.
        int resourceId = resourceInfo.maxValue;
        int unitResourceId = resourceInfo.step;
        // When both resource ids are 0, no tip is built or shown.
        if (resourceId != 0 || unitResourceId != 0) {
            // Ordinal 0 shows the plain string. Ordinal 1 formats the unit string into the main
            // string and bolds it. Ordinal 3 formats a plural string for precision into the main
            // string and bolds it. Ordinal 2 and any other style throw.
            switch (textStyle.ordinal()) {
                case 0:
                    description = this.camera.getApplicationContext().getResources().getString(resourceId);
                    break;
                case 1:
                    String target = this.camera.getApplicationContext().getResources().getString(unitResourceId);
                    description = TypefaceUtil.boldSubstring(this.camera.getApplicationContext().getString(resourceId, new Object[]{target}), target);
                    break;
                case 3:
                    // For example, with precision 5 the plural form chosen for 5 is formatted with
                    // 5. That text is both the format argument and the substring made bold.
                    Object[] formatArgs = {this.camera.getApplicationContext().getResources().getQuantityString(unitResourceId, resourceInfo.precision, new Object[]{Integer.valueOf(resourceInfo.precision)})};
                    description = TypefaceUtil.boldSubstring(this.camera.getApplicationContext().getResources().getString(resourceId, formatArgs), (String) formatArgs[0]);
                    break;
                default:
                    throw new UnsupportedOperationException("can't support for type : " + textStyle);
            }
            // A menu opened from QUICK_SETTING_MENU gets the plain description tip; any other
            // source gets the indicator variant. stop hides both kinds.
            TipType forceShow = CameraCommand.QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemInfo) this.currentMenuItem).sourceCommand) ? TipType.HYPER_LAPSE_SLIDER_DESCRIPTION : TipType.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR;

            ((PopupLayerView) ((Camera) this.camera).getLayerManagerView().getPopupLayerManager()).showPopupWithText(forceShow, description);
        }
    }

    @Override
    public void start() {
        Log.i("CalneLiaDurationMenuPresenter", "start");
        registerBackInvoked();
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // Any GUIDE_LINE value other than 1 makes this true. It is passed to the wrapper's show
        // call.
        boolean guideLineOff = cameraSettings.getEffectiveValue(SettingKey.GUIDE_LINE) != 1;
        CalneLiaDurationMenuView menuView = (CalneLiaDurationMenuView) (ActionListener) this.view;
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemInfo) menuView.currentMenuItem).sourceCommand)) {
            // Opened from the indicator: align the slider with the top of the anchor view
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) menuView.binding.sliderWrapper.getLayoutParams();
            // 0 is ConstraintLayout's parent id, so both horizontal edges are pinned to the parent
            // and the wrapper is centered.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.topToTop = menuView.binding.topAnchor.getId();
            // -1 unsets the other vertical constraint, so only topToTop positions the wrapper.
            layoutParams.topToBottom = -1;
            layoutParams.topMargin = menuView.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            menuView.binding.sliderWrapper.setLayoutParams(layoutParams);
        } else {
            // Otherwise place the slider below the anchor view
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) menuView.binding.sliderWrapper.getLayoutParams();
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            // The top-to-top constraint is cleared here so that it does not compete with
            // topToBottom.
            layoutParams.topToTop = -1;
            layoutParams.topToBottom = menuView.binding.bottomAnchor.getId();
            layoutParams.topMargin = menuView.getResources().getDimensionPixelSize(R.dimen.widget_floating_container_top_margin);
            menuView.binding.sliderWrapper.setLayoutParams(layoutParams);
        }
        menuView.binding.sliderWrapper.show(guideLineOff);
        menuView.sliderView.semRequestAccessibilityFocus();
        ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().prepareMenuShow();
        ((PopupLayerView) ((Camera) this.camera).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.QUICK_SETTING);
        // The stored setting is turned into a list index here, and this throws for an unlisted
        // value before the timeout and listeners are set up.
        int position = findPositionByValue(cameraSettings.getEffectiveValue(this.mDurationType));
        menuView.setProgress(position);
        ModeEntry2 item = getSliderItems().get(position);
        Objects.requireNonNull(item);
        showDescription(item.getType());
        // The countdown starts only after the slider and tip are shown, so the 7000 ms measure
        // time on screen.
        scheduleAutoClose();
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).addListeners(this.visibilityEvents, this);
        // The visibility event sent matches the opening source, and stop sends the same element
        // with false.
        if (CameraCommand.QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemInfo) this.currentMenuItem).sourceCommand)) {
            ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_HYPER_LAPSE_DURATION, true);
        } else {
            ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_HYPER_LAPSE_DURATION_INDICATOR, true);
        }
    }

    @Override
    public void stop() {
        Log.i("CalneLiaDurationMenuPresenter", "stop");
        // Teardown mirrors start. It hides the slider, cancels any pending timeout so it cannot
        // fire after stop, removes the listeners, sends the matching false event and hides both
        // description tips, since either may be showing.
        super.stop();
        ((CalneLiaDurationMenuView) (ActionListener) this.view).hideMenu();
        ((Camera) this.camera).mainHandler.removeCallbacks(this.autoCloseTask);
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.visibilityEvents, this);

        // This is checked again here rather than remembered from start, so the false event goes to
        // the element chosen by the current item's source.
        if (CameraCommand.QUICK_SETTING_MENU.equals((CameraCommand) ((MenuItemInfo) this.currentMenuItem).sourceCommand)) {
            ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_HYPER_LAPSE_DURATION, false);
        } else {
            ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_HYPER_LAPSE_DURATION_INDICATOR, false);
        }
        ((PopupLayerView) ((Camera) this.camera).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.HYPER_LAPSE_SLIDER_DESCRIPTION, TipType.HYPER_LAPSE_SLIDER_DESCRIPTION_INDICATOR});
    }

}
