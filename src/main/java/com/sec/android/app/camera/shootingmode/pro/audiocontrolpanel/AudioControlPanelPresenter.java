/*
 * Runs the pro-video audio input panel. It turns item clicks, slider moves and setting changes
 * into CameraSettings writes, popups, analytics events and view updates. A click only writes
 * AUDIO_INPUT_TYPE. When that change comes back through onCameraSettingChanged, it shows the
 * slider for that input, recomputes which buttons are enabled from the cached device list and
 * marks the item selected. onInitialize builds the item list and adapter that updateBluetoothType
 * later edits, so it must run first. Clicks do nothing until setAudioControlPanelRecordingManager
 * supplies a manager, and start and stop pair the preview size listener registration.
 */
package com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.pro.resourcedata.ProResourceMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import camera.interfaces.menu.ItemState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import app.camera.filter.CommandItem;

public class AudioControlPanelPresenter implements AudioControlPanelContract.Presenter, CameraSettings.CameraSettingChangedListener, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener {
    private static final int AUDIO_INPUT_TYPE_NONE = -1;
    private static final int AUDIO_LOGGING_VALUE_OFFSET = 1;
    private static final String TAG = "AudioPanelPresenter";
    private AudioControlPanelAdapter mAudioControlPanelAdapter;
    /**
     * Replaced in onInitialize and handed to the adapter there; updateBluetoothType edits its
     * entries in place, then asks the adapter to redraw that position.
     */
    private List<ItemState> mControlPanelItemList;
    /**
     * Maps input types 0 to 5 to toast text ids. It is built once in the constructor, so a type
     * outside that range finds no entry.
     */
    private final HashMap<Integer, Integer> mAudioOptionResourceIdMap;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    /**
     * Null until the first updateAudioSettingGroup call; that method stores each list it receives
     * for later reuse by onShow and onCameraSettingChanged.
     */
    private ArrayList<Integer> mExternalInputDeviceList;
    /**
     * Null until setAudioControlPanelRecordingManager runs; onAudioControlPanelItemClicked returns
     * early while it is null.
     */
    private RecordingManager mRecordingManager;
    private final AudioControlPanelContract.View mView;

    public AudioControlPanelPresenter(CameraContext cameraContext, AudioControlPanelContract.View view) {
        this.mControlPanelItemList = new ArrayList();
        this.mAudioOptionResourceIdMap = initializeAudioOptionResourceIdMap();
        this.mView = view;
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * The type 4 check comes first, so Bluetooth uses the LE string whenever the recording manager
     * reports 360 recording, whatever the headset flag. Type 3 with SUPPORT_3_5_PI_HEADSET gives
     * the wired text instead of the USB text. A null result makes the click handler skip its
     * toast. This dereferences mRecordingManager and is reached only after the click handler's
     * null check.
     */
    private Integer getAudioOptionResourceId(int i) {
        Integer num = this.mAudioOptionResourceIdMap.get(Integer.valueOf(i));
        return (i == 4 && this.mRecordingManager.is360RecordingAvailable()) ? Integer.valueOf(AppResources.string.audio_bluetooth_le_toast_string) : (ConfigHolder.isEnabled(CameraFeature.SUPPORT_3_5_PI_HEADSET) && i == 3) ? Integer.valueOf(AppResources.string.audio_wired_toast_body) : num;
    }

    /**
     * Builds one ItemState per entry of PRO_AUDIO_ITEMS, keeping that list's order and pairing
     * each id with its panel resource set.
     */
    private List<ItemState> getProItemList() {
        ArrayList arrayList = new ArrayList();
        ProConstants.PRO_AUDIO_ITEMS.forEach(new Consumer() {
            @Override
            public void accept(Object obj) {
                int intValue = ((Integer) obj).intValue();
                arrayList.add(new ItemState(intValue, ProResourceMap.getAudioPanelResourceIdSet(intValue)));
            }
        });
        return arrayList;
    }

    private HashMap<Integer, Integer> initializeAudioOptionResourceIdMap() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        // Only key 0 depends on a feature flag: the omni text with multi-mic zoom focus, the phone
        // text otherwise.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            hashMap.put(0, Integer.valueOf(AppResources.string.audio_omni_toast_body));
        } else {
            hashMap.put(0, Integer.valueOf(AppResources.string.audio_phone_toast_body));
        }
        hashMap.put(1, Integer.valueOf(AppResources.string.audio_front_toast_body));
        hashMap.put(2, Integer.valueOf(AppResources.string.audio_rear_toast_body));
        hashMap.put(3, Integer.valueOf(AppResources.string.audio_usb_toast_body));
        hashMap.put(4, Integer.valueOf(AppResources.string.audio_bluetooth_toast_body));
        hashMap.put(5, Integer.valueOf(AppResources.string.audio_bluetooth_mix_toast_body));
        return hashMap;
    }

    /**
     * Asks the audio manager about a Bluetooth LE mic. It differs from the recording-manager check
     * used for toast text.
     */
    private boolean is360RecordingAvailable() {
        return this.mCameraContext.getCameraAudioManager().isBluetoothLeMicAvailable();
    }

    /**
     * Logs the level belonging to the current input type. Types 0, 1, 2 and any unlisted value
     * fall through to the internal mic level.
     */
    private void sendSaLogAudio() {
        if (this.mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 4) {
            RequestHelper.sendSettingSaLog(this.mCameraSettings, CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL, SaLogEventId.PROVIDEO_INTERNAL_BT_SENSITIVITY);
        } else if (this.mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 5) {
            RequestHelper.sendSettingSaLog(this.mCameraSettings, CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, SaLogEventId.PROVIDEO_INTERNAL_BT_MIX_SENSITIVITY);
        } else if (this.mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 3) {
            RequestHelper.sendSettingSaLog(this.mCameraSettings, CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL, SaLogEventId.PROVIDEO_INTERNAL_USB_SENSITIVITY);
        } else {
            RequestHelper.sendSettingSaLog(this.mCameraSettings, CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, SaLogEventId.PROVIDEO_INTERNAL_MIC_SENSITIVITY);
        }
    }

    private void showAudioSlider(int i) {
        // Types 0, 1 and 2 share a single stored level. Any value outside 0 to 5 returns without
        // touching the view.
        if (i == 0 || i == 1 || i == 2) {
            this.mView.showSlider(i, this.mCameraSettings.get(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL));
        } else if (i == 3) {
            this.mView.showSlider(i, this.mCameraSettings.get(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL));
        } else if (i != 4) {
            if (i != 5) {
                return;
            }
            this.mView.showSlider(i, this.mCameraSettings.get(CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL));
        } else {
            // With an LE mic available the Bluetooth slider opens at 0 rather than the stored
            // Bluetooth level; updateBluetoothType also disables that slider for LE.
            this.mView.showSlider(i, is360RecordingAvailable() ? 0 : this.mCameraSettings.get(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL));
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void onAudioControlPanelItemClicked(int i) {
        if (this.mRecordingManager == null) {
            Log.w(TAG, "onAudioControlPanelItemClicked : Returned because recording manager is null");
            return;
        }
        if (!this.mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "onAudioControlPanelItemClicked : Returned because recording control is not available");
            return;
        }
        // A Bluetooth input without BLUETOOTH_CONNECT starts the permission request with the
        // chosen type and returns. The setting stays unchanged until a later click.
        if (AudioUtil.isBluetoothDevice(i) && !PermissionUtils.hasPermissions(this.mCameraContext.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            PermissionUtils.startCheckBluetoothPermission(this.mCameraContext.getActivity(), this.mCameraSettings.isSecureCamera(), i);
            return;
        }
        // Remembers that the user has picked an item at least once.
        SharedPreferencesHelper.savePreferences(this.mCameraContext.getContext(), "pref_key_pro_audio_control_item_selected", true);
        // Writing the setting is what drives the slider, enable state and selection through
        // onCameraSettingChanged; this method does not update those views itself.
        this.mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, i);
        Integer audioOptionResourceId = getAudioOptionResourceId(i);
        if (audioOptionResourceId != null) {
            // Hides either title popup before the toast goes up, so the two do not overlap.
            this.mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupId.PRO_VIDEO_AUDIO_TITLE, PopupId.PRO_VIDEO_AUDIO_RECORDING_LANDSCAPE_TITLE);
            // Landscape recording uses its own toast popup
            if (this.mCameraContext.isRecording() && (this.mView.getOrientation() == 90 || this.mView.getOrientation() == -90)) {
                this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST, audioOptionResourceId.intValue());
            } else {
                this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST, audioOptionResourceId.intValue());
            }
        }
        // The logged value is one-based: type 0 logs "1" and type 5 logs "6".
        SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_MIC_OPTION, String.valueOf(i + 1));
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        if (key == CameraSettings.Key.AUDIO_INPUT_TYPE) {
            showAudioSlider(i2);
            updateAudioSettingGroup(this.mExternalInputDeviceList);
            this.mView.setSelected(i2, true);
        }
    }

    @Override
    public void onCloseButtonClicked() {
        this.mView.hide();
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_AUDIO_INPUT, false);
        SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_MIC_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
    }

    @Override
    public void onInitialize() {
        this.mControlPanelItemList = getProItemList();
        AudioControlPanelAdapter newInstance = AudioControlPanelAdapter.newInstance(this.mCameraContext.getContext(), this.mControlPanelItemList);
        this.mAudioControlPanelAdapter = newInstance;
        this.mView.setAdapter(newInstance);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect rect, boolean z, boolean z2) {
        this.mView.updateButtonBackground(rect.bottom, this.mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onResetButtonClicked() {
        // Passes the current input type so the view resets that input's slider.
        this.mView.resetSlider(this.mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE));
    }

    @Override
    public void onScrollEnd(int i) {
        // Only values up to 5 send the log. The event reports the current input type's stored
        // level, not i.
        if (i <= 5) {
            sendSaLogAudio();
        }
    }

    @Override
    public void onShow() {
        // The type is read once, before posting, so the posted selection uses this value even if
        // the setting changes first. The post runs on a later main-loop turn, after the rest of
        // onShow.
        final int i = this.mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
        this.mCameraContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AudioControlPanelPresenter.this.mView.setSelected(i, true);
            }
        });
        if (this.mCameraContext.isRecording()) {
            this.mView.startAudioControlPanelAnimation();
        }
        showAudioSlider(i);
        // The list passed here is the one stored by the last updateAudioSettingGroup call.
        updateAudioSettingGroup(this.mExternalInputDeviceList);
        this.mView.initButtonBackground(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, this.mCameraContext.getCurrentWindowHeight());
        // Same orientation rule as the click toast: landscape title only while recording at 90 or
        // -90 degrees.
        if (this.mCameraContext.isRecording() && (this.mView.getOrientation() == 90 || this.mView.getOrientation() == -90)) {
            this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.PRO_VIDEO_AUDIO_RECORDING_LANDSCAPE_TITLE);
        } else {
            this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.PRO_VIDEO_AUDIO_TITLE);
        }
    }

    @Override
    public void onSliderHide() {
        // Hides every toast and title popup this presenter can show, whichever is up.
        this.mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST, PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST, PopupId.PRO_VIDEO_AUDIO_TITLE, PopupId.PRO_VIDEO_AUDIO_RECORDING_LANDSCAPE_TITLE);
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_AUDIO_INPUT, false);
    }

    @Override
    public void onSliderReached() {
        this.mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSliderShow() {
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_AUDIO_INPUT, true);
    }

    @Override
    public void onSliderValueChanged(int i) {
        // i is an index into AUDIO_INPUT_LEVELS, so an index outside that list throws; i = 0
        // writes its first level. This writes AUDIO_INPUT_LEVEL, not the per-input keys that
        // showAudioSlider reads.
        this.mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_LEVEL, ProConstants.AUDIO_INPUT_LEVELS.get(i).intValue());
    }

    @Override
    public void setAudioControlPanelRecordingManager(RecordingManager recordingManager) {
        this.mRecordingManager = recordingManager;
    }

    @Override
    public void start() {
        // Paired with stop, which removes the same listener.
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
    }

    @Override
    public void stop() {
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
    }

    @Override
    public void updateAudioSettingGroup(ArrayList<Integer> arrayList) {
        int i = this.mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
        // The list is stored before any check, so later refreshes reuse it. When not recording it
        // is queried, so it must be non-null there.
        this.mExternalInputDeviceList = arrayList;
        boolean zHasPermissions = PermissionUtils.hasPermissions(this.mCameraContext.getContext(), "android.permission.BLUETOOTH_CONNECT");
        boolean z = this.mCameraSettings.get(CameraSettings.Key.CALL_STATUS) == 1;
        if (!this.mCameraContext.isRecording()) {
            this.mView.enableInternalMic(true);
            this.mView.enableButton(3, arrayList.contains(3));
            // Bluetooth stays enabled during no call when the permission is missing, so a tap can
            // start the request, or when the device is listed. Example: no call, permission
            // granted, list [3] gives USB on, 4 and 5 off.
            this.mView.enableButton(4, !z && (!zHasPermissions || arrayList.contains(4)));
            this.mView.enableButton(5, !z && (!zHasPermissions || arrayList.contains(5)));
            return;
        }
        // While recording only the currently selected input stays enabled
        if (i == 0 || i == 1 || i == 2) {
            this.mView.enableInternalMic(true);
            this.mView.enableButton(3, false);
            this.mView.enableButton(4, false);
            this.mView.enableButton(5, false);
            return;
        }
        if (i == 3) {
            this.mView.enableInternalMic(false);
            this.mView.enableButton(3, true);
            this.mView.enableButton(4, false);
            this.mView.enableButton(5, false);
            return;
        }
        if (i != 4) {
            if (i != 5) {
                return;
            }
            this.mView.enableInternalMic(false);
            this.mView.enableButton(3, false);
            this.mView.enableButton(4, false);
            this.mView.enableButton(5, true);
            return;
        }
        this.mView.enableInternalMic(false);
        this.mView.enableButton(3, false);
        this.mView.enableButton(4, true);
        this.mView.enableButton(5, false);
    }

    @Override
    public void updateBluetoothType(CameraAudioManager.BluetoothType bluetoothType) {
        Log.i(TAG, "updateBluetoothType: " + bluetoothType);
        // An absent item, or a position outside the adapter's range, leaves everything unchanged.
        int position = this.mAudioControlPanelAdapter.getPosition(4);
        if (position >= this.mAudioControlPanelAdapter.getItemCount() || position < 0) {
            return;
        }
        boolean z = bluetoothType == CameraAudioManager.BluetoothType.BLUETOOTH_TYPE_LE;
        // LE swaps in the LE icon, title and dark icon. Any other type restores the default set
        // for item 4, so switching back undoes the swap.
        this.mControlPanelItemList.get(position).itemSource = z ? new CommandItem(CommandId.EMPTY, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_le_selector, AppResources.string.Title_Audio_Bluetooth_LE, AppResources.drawable.pro_audio_control_panel_sound_bluetooth_le_selector_dark) : ProResourceMap.getAudioPanelResourceIdSet(4);
        this.mAudioControlPanelAdapter.notifyItemChanged(position);
        // The Bluetooth slider is disabled for LE and enabled for every other type.
        this.mView.setSliderEnabled(4, !z);
    }
}
