/*
 * Runs the wireless controller picker. When no device is selected, start resets the list to a
 * single "none" row. It then links itself to the Bluetooth accessory manager, starts scanning,
 * styles and fades in the list, and joins the visibility events; stop undoes these and stops
 * scanning. updateDeviceList keeps devices and deviceItems in step. deviceItems carries the extra
 * leading "none" row, so list position p maps to devices[p-1]. The chosen position lives in
 * TILTA_WIRELESS_CONTROLLER_INDICATOR, and onDeviceSelected turns it into a disconnect or a
 * connect. Taps outside the key screens and their controls close the menu.
 */
package camera.tilta;

import app.accessibility.delegate.CameraTaskHandler;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.camera.settings2.CameraSettings;
import app.timer.BleAccessoryManager;

import android.bluetooth.BluetoothDevice;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.touch.ViewVisibilityManager;

import java.util.ArrayList;
import java.util.EnumSet;

import menu.AbstractMenuPresenter;

public final class TiltaWirelessControllerPresenter extends AbstractMenuPresenter implements FocusAreaListener, ShootingStateListener {

    public final ContextProvider cameraProvider;
    public final CameraSettings cameraSettings;
    /**
     * Rows shown in the list; once start has added the "none" row at index 0 this list is one
     * longer than devices.
     */
    public final ArrayList deviceItems = new ArrayList();
    /**
     * Discovered devices without duplicates; index i here is list row i+1.
     */
    public final ArrayList devices = new ArrayList();

    public TiltaWirelessControllerPresenter(ContextProvider capability, TiltaWirelessControllerView view, MenuItemType menuItemType) {
        super(capability, view, menuItemType);
        this.cameraProvider = capability;
        this.cameraSettings = ((Camera) capability).cameraSettings;
    }

    @Override
    public boolean handleTouch(int x, int y, boolean pressed) {
        if (isTouchOutsideKeyScreens(x, y)) {
            Camera cameraActivity = (Camera) this.cameraProvider;
            // The touch counts only if it also misses the quick-setting items, the lens button and
            // one more visible rect from the key-screen manager.
            if (!cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y) &&
                    !cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y) &&
                    !cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getViewVisibleRect(32).contains(x, y)) {
                CameraCommand commandTargetScreen = (CameraCommand) ((CameraTaskHandler) menuItem).commandTarget;
                // A tap on the button of this menu's command target is consumed without hiding the
                // menu.
                if (commandTargetScreen != null
                        && cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getCommandButtonRect(commandTargetScreen).contains(x, y)) {
                    return true;
                }
                ((TiltaWirelessControllerView) this.view).hideMenu();
                return true;
            }
        }
        // Returning false passes the touch on when it lands inside the key screens.
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onStateChanged(ScreenElement element, boolean visible) {
        if (element == ScreenElement.POPUP_QUICK_SETTING && visible) {
            ((MenuLayerView) ((Camera) this.cameraProvider).getLayerManagerView().getMenuLayerManager()).hideMenu(this.menuType);
        }
    }

    public final void onDeviceSelected(int position) {
        androidx.room.coroutines.b.logInfoInt(position, "onItemSelected : ", "TiltaWirelessControllerMenuPresenter");
        ((CameraSettings) this.cameraSettings).setSettingValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR, position);
        if (position == 0) {
            ((Camera) this.cameraProvider).bindingHelper.disconnect();
            SaLogUtil.sendDetailString(SaLogEventId.TILTA_LIST, ((Camera) this.cameraProvider).getString(R.string.Tilta_none));
        } else {
            ((Camera) this.cameraProvider).bindingHelper.disconnect();
            BleAccessoryManager bleAccessoryManager = ((Camera) this.cameraProvider).bindingHelper;
            // Row 0 is "none", so position 2, for example, selects devices[1].
            BluetoothDevice device = (BluetoothDevice) devices.get(position - 1);
            Log.d("BleAccessoryManagerImpl", "connect: " + (device != null ? device.getAddress() : "null"));
            if (device != null) {
                bleAccessoryManager.connectedDevice = device;
                // Scanning stops before the connect call is made.
                bleAccessoryManager.scanner.stopScan();
                bleAccessoryManager.connector.connect(device, bleAccessoryManager.connectionCallback);
            }
            SaLogUtil.sendDetailString(SaLogEventId.TILTA_LIST,
                    ((BluetoothDevice) this.devices.get(position - 1)).getName());
        }
    }

    public final void updateDeviceList(BluetoothDevice device, boolean isNeedAdd) {
        Log.i("TiltaWirelessControllerMenuPresenter", "updateTiltaDeviceItemList : " + device + " isNeedAdd : " + isNeedAdd);
        CameraSettings settingsImpl = (CameraSettings) cameraSettings;
        if (isNeedAdd) {
            // A device already present is ignored, and a device without a name is listed as
            // "Unknown".
            if (!devices.contains(device)) {
                devices.add(device);
                deviceItems.add(
                        new BitrateLevel(device.getName() != null ? device.getName() : "Unknown")
                );
            }
        } else {
            // An unknown device gives -1 and nothing is removed, but the adapter is still rebuilt
            // below.
            int removedItemIndex = devices.indexOf(device);
            if (removedItemIndex != -1) {
                devices.remove(removedItemIndex);
                // The first list item is the "none" entry, so device items are shifted by one.
                deviceItems.remove(removedItemIndex + 1);
                int currentDeviceIndex = settingsImpl.getEffectiveValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR);
                // Example: with rows [none, A, B, C] and C selected (3), removing B (row 2) lowers
                // the selection to 2, so C stays selected. Removing C instead resets the selection
                // to 0 and disconnects through onDeviceSelected(0).
                if (settingsImpl.getEffectiveValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR) == removedItemIndex + 1) {
                    settingsImpl.setSettingValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR, 0);
                    onDeviceSelected(0);
                } else if (currentDeviceIndex > removedItemIndex + 1) {
                    settingsImpl.setSettingValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR, currentDeviceIndex - 1);
                }
            }
        }

        ((TiltaWirelessControllerView) this.view).setAdapter(this.deviceItems);
        ((TiltaWirelessControllerView) this.view).setSelectedPosition(settingsImpl.getEffectiveValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR));
    }

    @Override
    public void start() {
        Log.i("TiltaWirelessControllerMenuPresenter", "start");
        registerBackInvoked();

        // The list is rebuilt only when nothing is selected; with a device selected, the earlier
        // devices and rows are kept. setSelectedPosition needs the adapter that the view's
        // initialize created.
        if (((CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR) == 0) {
            this.devices.clear();
            this.deviceItems.clear();
            this.deviceItems.add(new BitrateLevel(((Camera) this.cameraProvider).getString(R.string.Tilta_none)));
            ((TiltaWirelessControllerView) this.view).setSelectedPosition(((CameraSettings) this.cameraSettings)
                    .getEffectiveValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR));
        }

        ((Camera) this.cameraProvider).bindingHelper.menuPresenter = this;
        // The manager holds this presenter while the menu is open, and stop sets it back to null.
        BleAccessoryManager bleAccessoryManager = ((Camera) this.cameraProvider).bindingHelper;
        Log.d("BleAccessoryManagerImpl", "startScan");
        bleAccessoryManager.scanner.startScan(bleAccessoryManager.scanCallback);

        ((PreviewAnimationLayerView) ((Camera) this.cameraProvider).getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        TiltaWirelessControllerView menuView = (TiltaWirelessControllerView) this.view;
        Camera cameraActivity = (Camera) this.cameraProvider;
        // Display-plus styling applies only in pro mode, when the video or photo display-plus
        // setting, chosen by video mode, equals 3. In that case a fixed background replaces the
        // blur.
        boolean isDisplayPlusMode = cameraActivity.photoModule.captureHelper.isProMode()
                && ((CameraSettings) this.cameraSettings).getEffectiveValue(cameraActivity.photoModule.captureHelper.isVideoMode()
                        ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE : SettingKey.PRO_DISPLAY_PLUS_MODE) == 3;
        if (menuView.binding != null) {
            // Any existing blur is released first, then either the display-plus background or a
            // new blur is applied.
            menuView.releaseBlur();
            if (isDisplayPlusMode) {
                menuView.binding.listView.setBackgroundResource(R.drawable.tilta_wireless_controller_background_display_plus);
            } else {
                menuView.binding.listView.setBackground(null);
                BlurHelper.applyBlur(menuView.binding.listView,
                        menuView.getResources().getDimension(R.dimen.tilta_wireless_controller_background_blur_radius));
            }
        }
        Log.i("TiltaWirelessControllerMenuView", "show");
        if (menuView.binding != null) {
            // The list fades from alpha 0 to 1 and is made visible, undoing the GONE set by
            // hideMenu.
            DeviceUtils.createAlphaAnimator(150, menuView.binding.listView, 0.0F, 1.0F).start();
            menuView.binding.listView.setVisibility(View.VISIBLE);
        }
        ((ViewVisibilityManager) ((Camera) this.cameraProvider).getLayerManagerView().getViewVisibilityEventManager()).addListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);
        ((ViewVisibilityManager) ((Camera) this.cameraProvider).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER, true);
    }

    @Override
    public void stop() {
        Log.i("TiltaWirelessControllerMenuPresenter", "stop");
        // The base stop runs first, then the blur, listeners, presenter link and scan are released
        // in turn.
        super.stop();

        ((TiltaWirelessControllerView) this.view).releaseBlur();

        ((ViewVisibilityManager) ((Camera) this.cameraProvider).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(EnumSet.of(ScreenElement.POPUP_QUICK_SETTING), this);
        ((ViewVisibilityManager) ((Camera) this.cameraProvider).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER, false);

        ((PreviewAnimationLayerView) ((Camera) this.cameraProvider).getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        ((Camera) this.cameraProvider).bindingHelper.menuPresenter = null;
        BleAccessoryManager bleAccessoryManager = ((Camera) this.cameraProvider).bindingHelper;
        Log.d("BleAccessoryManagerImpl", "stopScan");
        // Scanning ends with the menu so it does not keep running after the list is gone.
        bleAccessoryManager.scanner.stopScan();
    }

    @Override
    public void onAreaChanged(Rect rect, boolean bUpdateRotationOffset) {
        ((Camera) this.cameraProvider).getPreviewHeight();
    }
}
