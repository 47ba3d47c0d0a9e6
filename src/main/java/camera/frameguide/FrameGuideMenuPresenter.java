/*
 * Drives the frame guide menu panel. start checks that the shooting mode, engine capability and
 * camcorder resolution allow the open-gate guide, then lays out and shows the panel and registers
 * for visibility, preview-area and preview-info events. stop removes those registrations, hides
 * the panel and logs a close event. Two guides, chosen by guideIndex, each keep an enabled flag
 * and a ratio in CameraSettings, and refreshUi copies the selected guide's values into the buttons
 * and ratio list. The touch and back handlers record why the menu closed in closeReason, which
 * stop reports.
 */
package camera.frameguide;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import app.databinding.FrameGuideBaseBinding;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;

import com.sec.android.app.camera.interfaces.MenuItem;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.frameguide.FrameGuideRatioList;

import app.analytics.SaLogUtil;

import app.camera2.AspectRatios;
import app.camera2.BlurHelper;
import app.camera2.TypefaceUtil;

import menu.AbstractMenuPresenter;

import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Presents the Frame Guide menu panel.
 */
public final class FrameGuideMenuPresenter extends AbstractMenuPresenter implements
        FocusAreaListener, DismissListener, ShootingStateListener {

    private static final String TAG = "FrameGuideMenuPresenter";

    /**
     * Settings store that holds the guide flags, the guide ratios and the camcorder resolution; it
     * is taken from the Camera once, in the constructor.
     */
    public final CameraSettings settings;

    /**
     * True only between a start that passed its checks and the next stop, so the close event is
     * sent once per shown panel.
     */
    public boolean active;
    /**
     * 0 selects the first guide's settings and any other value selects the second's; the index
     * buttons highlight only 0 and 1.
     */
    public int guideIndex = 0;
    /**
     * Reason reported when the panel closes. Handlers overwrite it before closing, and start
     * resets it each time the panel is shown.
     */
    public CameraSettingValue closeReason = CameraSettingValue.FRAME_GUIDE_CLOSED_BY_OTHERS;

    public FrameGuideMenuPresenter(ContextProvider cameraContext, FrameGuideMenu view, MenuItemType menuType) {
        super(cameraContext, view, menuType);
        this.settings = ((Camera) cameraContext).settings;
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        registerBackInvoked();
        Camera camera = (Camera) cameraContext;

        // All three checks must pass, evaluated in order. For example, a resolution that
        // AspectRatios does not accept for open gate keeps the menu hidden even in a capable mode.
        boolean canShow = camera.isShootingModeActive()
                && camera.engine.capability.isOpenGatePlayable4k()
                && AspectRatios.supportsOpenGate(Resolution.getResolution((int) settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));

        if (canShow) {
            FrameGuideMenu view = (FrameGuideMenu) this.view;
            // The panel is positioned against the current preview rect first, then its controls
            // are filled, and only then is it shown.
            view.layoutPanel(camera.previewInfo.fullScreenPreview, camera.getPreviewHeight(), camera.previewInfo.getPreviewRect());
            refreshUi();

            // Reset here so that a reason stored in an earlier session is not reported for this
            // one.
            closeReason = CameraSettingValue.FRAME_GUIDE_CLOSED_BY_OTHERS;
            active = true;

            view.showPanel();

            camera.getLayerManagerView().getViewVisibilityEventManager()
                    .sendVisibilityEvent(currentMenuType(), true);

            // This registration is what lets onStateChanged close the indicator variant when Quick
            // Setting opens.
            camera.getLayerManagerView().getViewVisibilityEventManager()
                    .addListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);

            // Each listener added here is removed in stop; keeping the two lists in step keeps the
            // presenter from listening after it closes.
            camera.getLayerManagerView().getPreviewAnimationLayerManager().addRectListener(this);
            camera.previewInfo.addListener(this);
        } else {
            // When the guide cannot be shown, the menu is hidden at once and active stays false,
            // so stop logs nothing.
            camera.getLayerManagerView().getMenuLayerManager().hideMenu(MenuItemType.FRAME_GUIDE_MENU);
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");

        if (active) {
            // Cleared before logging, so a second stop cannot send the close event again.
            active = false;
            SaLogEventId buttonId = SaLogEventId.FRAME_GUIDE_CLOSE;

            // The event dimensions are the general settings snapshot plus the close reason id. The
            // id is put last, so it replaces any value under the same key.
            EnumMap<CameraSettingKey, Object> customDimen = new EnumMap<>(CameraSettingKey.class);
            customDimen.putAll(logging.InformationLogUtil.createCustomDimen(settings));
            customDimen.put(CameraSettingKey.FRAME_GUIDE_CLOSE_REASON, closeReason.getId());

            SaLogUtil.sendCustomDimen(buttonId, customDimen);
        }

        super.stop();

        FrameGuideMenu guideView = (FrameGuideMenu) view;
        FrameGuideBaseBinding binding = guideView.binding;
        // Runs after super.stop. The ratio list is marked released, the panel's alpha is restored
        // to 1 while it is hidden, and the blur background is hidden and cleared.
        binding.ratioList.released = true;
        binding.guidePanel.setAlpha(1f);
        binding.guidePanel.setVisibility(View.INVISIBLE);
        binding.blurBackground.setVisibility(View.INVISIBLE);
        BlurHelper.clearBlur(binding.blurBackground);

        // Unregisters unconditionally, including after a start that failed its checks and
        // registered nothing.
        Camera camera = (Camera) cameraContext;
        camera.getLayerManagerView().getViewVisibilityEventManager()
                .sendVisibilityEvent(currentMenuType(), false);

        camera.getLayerManagerView().getViewVisibilityEventManager()
                .removeListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);

        camera.getLayerManagerView().getPreviewAnimationLayerManager().removeRectListener(this);
        camera.previewInfo.removeListener(this);
    }

    @Override
    public void onAreaChanged(Rect previewRect, boolean animating) {
        FrameGuideMenu view = (FrameGuideMenu) this.view;
        Camera camera = (Camera) cameraContext;
        view.layoutPanel(camera.previewInfo.fullScreenPreview, camera.getPreviewHeight(), previewRect);
    }

    @Override
    public void onDismiss() {
        FrameGuideMenu view = (FrameGuideMenu) this.view;
        Camera camera = (Camera) cameraContext;
        view.layoutPanel(camera.previewInfo.fullScreenPreview, camera.getPreviewHeight(), camera.previewInfo.getPreviewRect());
    }

    @Override
    public void onStateChanged(ScreenElement stateName, boolean active) {
        // Close the indicator frame guide menu when the Quick Setting popup opens.
        if (stateName == ScreenElement.POPUP_QUICK_SETTING && active
                && this.currentMenuType() == ScreenElement.MENU_FRAME_GUIDE_INDICATOR) {
            Camera camera = (Camera) cameraContext;
            camera.getLayerManagerView().getMenuLayerManager().hideMenu(MenuItemType.FRAME_GUIDE_MENU);
        }
    }

    // Touches on the visible guide panel or its background are not outside touches.
    @Override
    public boolean isTouchOutsideKeyScreens(int x, int y) {
        FrameGuideMenu v = (FrameGuideMenu) view;
        View top = v.binding.guidePanel;
        boolean touch;
        // A hidden panel never counts as hit, whatever its bounds.
        if (top.getVisibility() != View.VISIBLE) {
            touch = false;
        } else {
            Rect rect = new Rect();
            top.getGlobalVisibleRect(rect);
            touch = rect.contains(x, y);
        }
        if (touch) {
            return false;
        }
        View pad = v.binding.blurBackground;
        if (pad.getVisibility() != View.VISIBLE) {
            touch = false;
        } else {
            Rect rect = new Rect();
            pad.getGlobalVisibleRect(rect);
            touch = rect.contains(x, y);
        }
        if (touch) {
            return false;
        }
        // Only touches outside both views fall through to the base check.
        return super.isTouchOutsideKeyScreens(x, y);
    }

    @Override
    public boolean handleTouch(int x, int y, boolean edgeTouch) {
        // An edge touch outside the panel records a preview-tap close reason before the base class
        // handles it. The return value comes unchanged from super.
        boolean flag = edgeTouch;
        if (flag && this.isTouchOutsideKeyScreens(x, y)) {
            this.closeReason = CameraSettingValue.CLOSED_BY_PREVIEW_TAP;
        }
        return super.handleTouch(x, y, edgeTouch);
    }

    @Override
    public boolean handleBackInvoked() {
        // The reason is stored before super runs, so it is already set if closing leads to stop.
        // The result of super is ignored and the back event is always consumed.
        closeReason = CameraSettingValue.CLOSED_BY_NAVIGATION_BACK;
        super.handleBackInvoked();
        return true;
    }

    @Override
    public boolean onVolumeKeyDown() {
        // Volume keys close the menu and are always reported as handled; closeReason keeps
        // whatever it held.
        Camera camera = (Camera) cameraContext;
        camera.getLayerManagerView().getMenuLayerManager().hideMenu(MenuItemType.FRAME_GUIDE_MENU);
        return true;
    }

    @Override
    public void clear() {
        // noop
    }

    /**
     * Turns the selected guide on unless its stored value is already 1, in which case it returns
     * with no UI change or log. Unlike refreshUi, it only selects the buttons and undims the ratio
     * list, and leaves the index buttons and list position alone.
     */
    public void enableGuide() {
        SettingKey key = guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED;
        if ((int) settings.getEffectiveValue(key) == 1) {
            return;
        }

        key = guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED;
        settings.setSettingValue(key, 1);

        FrameGuideMenu guideView = (FrameGuideMenu) view;
        guideView.setButtonsSelected(true);
        if (guideView.ratioAdapter != null) {
            guideView.ratioAdapter.dimmed = false;
            guideView.binding.ratioList.setAlpha(1f);
        }

        SaLogEventId buttonId = guideIndex == 0 ? SaLogEventId.FRAME_GUIDE_FIRST_SWITCH : SaLogEventId.FRAME_GUIDE_SECOND_SWITCH;
        SaLogUtil.sendDetail(buttonId, CameraSettingValue.FRAME_GUIDE_ON);
    }

    /**
     * Maps the current menu item's command: INDICATOR_QUICK_SETTING_MENU gives the indicator
     * element, and any other command gives MENU_FRAME_GUIDE. Because equals is called on the
     * constant, a null argument gives MENU_FRAME_GUIDE without throwing.
     */
    public ScreenElement currentMenuType() {
        ScreenElement menuType;
        CameraCommand command = (CameraCommand) ((MenuItem) currentMenuItem).argument;
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals(command)) {
            menuType = ScreenElement.MENU_FRAME_GUIDE_INDICATOR;
        } else {
            menuType = ScreenElement.MENU_FRAME_GUIDE;
        }
        return menuType;
    }

    public void refreshUi() {
        // Any stored enabled value other than 1 counts as off here.
        SettingKey enabledKey = guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED;
        boolean enabled = (int) settings.getEffectiveValue(enabledKey) == 1;

        SettingKey ratioKey = guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_RATIO : SettingKey.FRAME_GUIDE_SECOND_RATIO;
        int ratioId = (int) settings.getEffectiveValue(ratioKey);

        FrameGuideMenu guideView = (FrameGuideMenu) view;
        int orientation = guideView.getOrientation();
        if (orientation != 90 && orientation != -90 && ((Camera) cameraContext).getDisplayRotation2() != 1) {
        }

        guideView.setButtonsSelected(enabled);
        // Index button selection and bold text both follow guideIndex.
        guideView.binding.firstIndexButton.setSelected(guideIndex == 0);
        guideView.binding.secondIndexButton.setSelected(guideIndex == 1);
        guideView.binding.firstIndexText.setTypeface(guideIndex == 0 ? TypefaceUtil.getBoldTypeface() : TypefaceUtil.getRegularTypeface());
        guideView.binding.secondIndexText.setTypeface(guideIndex == 0 ? TypefaceUtil.getRegularTypeface() : TypefaceUtil.getBoldTypeface());

        // The ratio list is only touched once the ratio adapter exists.
        if (guideView.ratioAdapter != null) {
            guideView.ratioAdapter.dimmed = !enabled;
            // position is the stored ratio id's index in aspectRatioIds, or -1 if the id is
            // absent. At -1 the list keeps its current selection but is still dimmed or undimmed
            // below.
            int position = AspectRatios.aspectRatioIds.indexOf(ratioId);
            if (position >= 0) {
                // Move the ratio list selection to the stored ratio.
                FrameGuideRatioList ratioList = guideView.binding.ratioList;
                ratioList.prepareSelection();
                int firstOffset = ratioList.getOffsetForPosition(0);
                // For example, a ratio at index 2 stores the offset of item 0 as startOffset and
                // the offset of item 2 as targetOffset. It then sets selectedPosition and
                // centerPosition to 2 before requesting layout.
                int targetOffset = ratioList.getOffsetForPosition(position);
                SelectionState state = ratioList.selectionState;
                state.position = position;
                state.startOffset = firstOffset;
                state.targetOffset = targetOffset;
                ratioList.selectedPosition = position;
                ratioList.centerPosition = position;
                // The list's own adapter also gets the position, with its own null check separate
                // from ratioAdapter.
                FrameGuideRatioAdapter adapter = (FrameGuideRatioAdapter) ratioList.getAdapter();
                if (adapter != null) {
                    adapter.selectedPosition = position;
                    adapter.updateSelection(ratioList);
                }
                ratioList.requestLayout();
            }
            // A disabled guide shows its list at 0.45 alpha; an enabled one shows it at full
            // opacity.
            guideView.binding.ratioList.setAlpha(guideView.ratioAdapter.dimmed ? 0.45f : 1f);
        }
    }
}
