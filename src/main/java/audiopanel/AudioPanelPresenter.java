/*
 * Keeps the pro-video audio panel in step with the AUDIO_INPUT_TYPE setting. When that setting
 * changes, onRegionChanged moves the level dialer to the new input, rebuilds the option list and
 * rewrites the source and direction labels. isItemAvailable decides which options are enabled from
 * recording state, call status, Bluetooth permission and selectedItems, and onItemClicked runs the
 * same check before it writes the setting. start and stop add and remove the presenter as a rect
 * listener on the preview animation layer, and onAreaChanged hands the new bottom edge to the
 * view.
 */
package audiopanel;

import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.Log;

import androidx.compose.remote.core.operations.a_2;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;

import audio.AudioDeviceManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

import app.camera.settings2.CameraSettings;


import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import app.camera2.AudioUtil;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioPanelPresenter implements AudioPanelPresentable, RegionListener, FocusAreaListener {
    public final CameraSettings settings;
    public final ContextProvider activity;
    /**
     * Read only by getTitleResId, where it switches input 4's title from Bluetooth to 360
     * Bluetooth.
     */
    public boolean is360Bluetooth = false;
    /**
     * Stays null until setRecordingControl; while null, onItemClicked rejects every click.
     */
    public RecordingManager recordingControl;
    /**
     * Input types treated as connected for options 3, 4 and 5. Null counts as an empty list, so
     * option 3 is then unavailable and options 4 and 5 depend on the permission and call checks.
     */
    public ArrayList selectedItems;
    public final AudioPanelUi ui;

    /**
     * Both contextProvider and audioPanelUi are later cast to Camera and AudioControlPanelView, so
     * other implementations fail with ClassCastException.
     */
    public AudioPanelPresenter(ContextProvider contextProvider, AudioPanelUi audioPanelUi) {
        // Toast messages per audio input type; the map is not used further.
        HashMap hashMap = new HashMap();
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            hashMap.put(0, Integer.valueOf(R.string.audio_omni_toast_body));
        } else {
            hashMap.put(0, Integer.valueOf(R.string.audio_phone_toast_body));
        }
        hashMap.put(1, Integer.valueOf(R.string.audio_front_toast_body));
        hashMap.put(2, Integer.valueOf(R.string.audio_rear_toast_body));
        hashMap.put(3, Integer.valueOf(R.string.audio_usb_toast_body));
        hashMap.put(4, Integer.valueOf(R.string.audio_bluetooth_toast_body));
        hashMap.put(5, Integer.valueOf(R.string.audio_bluetooth_mix_toast_body));
        this.ui = audioPanelUi;
        this.activity = contextProvider;
        this.settings = ((Camera) contextProvider).cameraSettings;
    }

    /**
     * Appends one AudioOption with its title, type, enabled flag and selected flag. A basic-mode
     * entry counts as selected whenever the current value is any basic mode, so one entry stands
     * for all directions; other types are selected only on an exact match. Example: i = 3 with
     * current value 4 gives a 3 entry that is not selected.
     */
    public final void addAudioItem(ArrayList arrayList, int i) {
        SettingKey settingKey = SettingKey.AUDIO_INPUT_TYPE;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int effectiveValue = cameraSettings.getEffectiveValue(settingKey);
        boolean isBasicAudioMode = AudioUtil.isBasicAudioMode(i);
        boolean z = false;
        boolean isBasicAudioMode2 = isBasicAudioMode ? AudioUtil.isBasicAudioMode(effectiveValue) : i == effectiveValue;
        String string = ((Camera) this.activity).getString(getTitleResId(i));
        if (isItemAvailable(i)) {
            z = true;
        }
        arrayList.add(new AudioOption(string, i, z, isBasicAudioMode2));
    }

    @Override // app.camera.settings.RegionListener
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        // Other keys are ignored; i2 is treated as the new input type and the first int is not
        // read.
        if (settingKey == SettingKey.AUDIO_INPUT_TYPE) {
            updateInputLevel(i2);
            ArrayList arrayList = buildAudioItems();
            AudioControlPanelView audioControlPanelView = (AudioControlPanelView) this.ui;
            // The list is rebuilt on every change but handed to the view only while it is both
            // shown and expanded; otherwise the rebuilt list is dropped.
            if (audioControlPanelView.listShown && audioControlPanelView.optionsExpanded) {
                audioControlPanelView.populateOptions(arrayList, true);
            }
            updateSourceAndDirectionLabels();
        }
    }

    @Override // app.camera.settings.Startable
    public final void clear() {
    }

    /**
     * Fixed order: phone (0), wired or USB (3), Bluetooth (4), then Bluetooth mix (5) only when
     * the mix-mic feature is on. Directions 1 and 2 are not listed here.
     */
    public final ArrayList buildAudioItems() {
        ArrayList arrayList = new ArrayList();
        addAudioItem(arrayList, 0);
        addAudioItem(arrayList, 3);
        addAudioItem(arrayList, 4);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
            addAudioItem(arrayList, 5);
        }
        return arrayList;
    }

    /**
     * Title 1 is Front, 2 is Rear, any other value Spatial when spatial audio is supported, else
     * Default. The item is always enabled and selected when i equals i2. Example:
     * createDirectionItem(2, 2) gives a selected Rear item.
     */
    public final AudioOption createDirectionItem(int i, int i2) {
        Camera camera = (Camera) this.activity;
        String string = camera.getString(i != 1 ? i != 2 ? camera.audioManager.isSpatialAudioSupported() ? R.string.Title_Audio_Spatial : R.string.Title_Audio_Default : R.string.Title_Audio_Rear : R.string.Title_Audio_Front);
        return new AudioOption(string, i, true, i == i2);
    }

    /**
     * While recording, inputs 0 to 2 are available only if the current input is a basic mode, and
     * any other input only if it is already the current one. When not recording, 0 to 2 are always
     * available, 3 needs to be in selectedItems, and 4 and 5 are blocked in a call and, once
     * BLUETOOTH_CONNECT is granted, also need to be in selectedItems.
     */
    public final boolean isItemAvailable(int i) {
        ArrayList arrayList = this.selectedItems;
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        ArrayList arrayList2 = arrayList;
        Camera camera = (Camera) this.activity;
        CameraSettings cameraSettings = this.settings;
        if (camera.isRecording()) {
            SettingKey settingKey = SettingKey.AUDIO_INPUT_TYPE;
            CameraSettings cameraSettings2 = (CameraSettings) cameraSettings;
            int effectiveValue = cameraSettings2.getEffectiveValue(settingKey);
            if (i == 0 || i == 1 || i == 2) {
                return AudioUtil.isBasicAudioMode(effectiveValue);
            }
            // An external input can't be switched to mid-recording; only the current one stays
            // enabled.
            if (i != effectiveValue) {
                return false;
            }
        } else {
            ArrayMap permissionMap = PermissionUtils.permissionMap;
            // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held.
            boolean z = camera.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0;
            SettingKey settingKey2 = SettingKey.CALL_STATUS;
            CameraSettings cameraSettings3 = (CameraSettings) cameraSettings;
            boolean isInCall = cameraSettings3.getEffectiveValue(settingKey2) == 1;
            // Example: not recording, not in a call, permission granted, selectedItems [3]: input
            // 4 returns false; without the permission the same input 4 returns true. Values other
            // than 0 to 5 return false.
            if (i != 0 && i != 1 && i != 2) {
                if (i == 3) {
                    return arrayList2.contains(3);
                }
                if (i == 4) {
                    if (isInCall || (z && !arrayList2.contains(4))) {
                        return false;
                    }
                } else if (i != 5 || isInCall || (z && !arrayList2.contains(5))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks run in order: recording manager present, recording control available, item available,
     * Bluetooth permission. Only when all pass is AUDIO_INPUT_TYPE written and true returned.
     */
    public final boolean onItemClicked(int i) {
        if (this.recordingControl == null) {
            Log.w("AudioPanelPresenter", "onAudioControlPanelItemClicked : Returned because recording manager is null");
            return false;
        }
        if (!this.recordingControl.isRecordingControlAvailable()) {
            Log.w("AudioPanelPresenter", "onAudioControlPanelItemClicked : Returned because recording control is not available");
            return false;
        } else if (!isItemAvailable(i)) {
            a_2.logWarnIntBetween(i, "onAudioControlPanelItemClicked : Returned because ", " is not available", "AudioPanelPresenter");
            return false;
        } else {
            // For inputs AudioUtil treats as special, a missing BLUETOOTH_CONNECT permission
            // starts the permission request with the input type and secure-camera state, and the
            // setting stays unchanged.
            if (AudioUtil.isSpecialAudioMode(i) && !PermissionUtils.hasPermission(this.activity.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
                PermissionUtils.startCheckBluetoothPermission((Camera) this.activity, ((CameraSettings) this.settings).isSecureCamera(), i, null, null);
                return false;
            }
            Camera camera = (Camera) this.activity;
            // Records in preferences that an audio item has been chosen.
            DeviceUtils.setPreferenceBoolean(camera, "pref_key_pro_audio_control_item_selected", true);
            ((CameraSettings) this.settings).setSettingValue(SettingKey.AUDIO_INPUT_TYPE, i);
            // The logged mic id depends on both the input type and spatial audio support.
            SaLogUtil.sendDetailString(SaLogEventId.PROVIDEO_MIC_OPTION, CameraOptionMapper.getVelsaNixMicId(i, ((Camera) this.activity).audioManager.isSpatialAudioSupported()));
            return true;
        }
    }

    public final void setRecordingControl(RecordingManager recordingManager) {
        this.recordingControl = recordingManager;
    }

    /**
     * Picks the stored level that matches the input group and passes it to selectLevel: built-in
     * mic for 0 to 2, wired for 3, Bluetooth for 4 and Bluetooth mix for 5. Other values leave the
     * dialer alone. For input 4, an LE Bluetooth mic gets level 0 instead of the stored value.
     */
    public final void updateInputLevel(int i) {
        if (i == 0 || i == 1 || i == 2) {
            ((AudioControlPanelView) this.ui).selectLevel(i, ((CameraSettings) this.settings).getEffectiveValue(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL));
        } else if (i == 3) {
            ((AudioControlPanelView) this.ui).selectLevel(i, ((CameraSettings) this.settings).getEffectiveValue(SettingKey.AUDIO_WIRED_INPUT_LEVEL));
        } else if (i == 4) {
            AudioDeviceManager audioDeviceManager = ((Camera) this.activity).audioManager.audioDeviceManager;
            ((AudioControlPanelView) this.ui).selectLevel(i, audioDeviceManager.isBluetoothLeMic(audioDeviceManager.getDevice(4)) ? 0 : ((CameraSettings) this.settings).getEffectiveValue(SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL));
        } else if (i == 5) {
            ((AudioControlPanelView) this.ui).selectLevel(i, ((CameraSettings) this.settings).getEffectiveValue(SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL));
        }
    }

    /**
     * Every basic mode maps to the phone title. 3 maps to Wired when the 3.5 mm headset feature is
     * on and to USB otherwise, 4 to Bluetooth or, with is360Bluetooth, 360 Bluetooth, 5 to Phone
     * and Bluetooth, and anything else to the phone title.
     */
    public final int getTitleResId(int i) {
        if (AudioUtil.isBasicAudioMode(i)) {
            return R.string.Title_Audio_phone;
        }
        if (i != 3) {
            if (i != 4) {
                return i != 5 ? R.string.Title_Audio_phone : R.string.Title_Audio_Phone_and_Bluetooth;
            } else if (!this.is360Bluetooth) {
                return R.string.Title_Audio_Bluetooth;
            }
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_3_5_PI_HEADSET)) {
            return R.string.Title_Audio_Wired;
        } else {
            return R.string.Title_Audio_Usb;
        }
        return R.string.Title_Audio_360_Bluetooth;
    }

    /**
     * The source label comes from the current input's title, and its content description reads as
     * the button title, a comma and that label. The direction button shows only when the multi-mic
     * zoom focus feature is on and the input is basic, and the source button is expanded exactly
     * when it is hidden. Example: input 3 with the feature on hides direction, expands source and
     * leaves the direction text empty, so its description ends in a comma and a space.
     */
    public final void updateSourceAndDirectionLabels() {
        SettingKey settingKey = SettingKey.AUDIO_INPUT_TYPE;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int effectiveValue = cameraSettings.getEffectiveValue(settingKey);
        int titleResId = getTitleResId(effectiveValue);
        AudioPanelUi audioPanelUi = this.ui;
        AudioControlPanelView audioControlPanelView = (AudioControlPanelView) audioPanelUi;
        String str = "";
        String sourceTitle;
        // A resource id of 0 gives an empty label instead of a lookup.
        if (titleResId == 0) {
            sourceTitle = "";
        } else {
            sourceTitle = audioControlPanelView.getResources().getString(titleResId);
        }
        audioControlPanelView.binding.sourceText.setText(sourceTitle);
        audioControlPanelView.binding.sourceButton.setContentDescription(audioControlPanelView.getResources().getString(R.string.pro_audio_source_button_title) + ", " + sourceTitle);
        int i2 = 0;
        boolean z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) && AudioUtil.isBasicAudioMode(effectiveValue);
        audioPanelUi.setDirectionButtonVisible(z);
        audioPanelUi.setSourceButtonExpanded(!z);
        if (z) {
            i2 = effectiveValue != 1 ? effectiveValue != 2 ? ((Camera) this.activity).audioManager.isSpatialAudioSupported() ? R.string.Title_Audio_Spatial : R.string.Title_Audio_Default : R.string.Title_Audio_Rear : R.string.Title_Audio_Front;
        }
        AudioControlPanelView audioControlPanelView2 = (AudioControlPanelView) audioPanelUi;
        if (i2 != 0) {
            str = audioControlPanelView2.getResources().getString(i2);
        }
        audioControlPanelView2.binding.directionText.setText(str);
        audioControlPanelView2.binding.directionButton.setContentDescription(audioControlPanelView2.getResources().getString(R.string.pro_audio_direction_button_title) + ", " + str);
    }

    @Override // app.camera.settings.Startable
    public final void start() {
        ((PreviewAnimationLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
    }

    @Override // app.camera.settings.Startable
    public final void stop() {
        ((PreviewAnimationLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
    }

    /**
     * Only rect.bottom is used; the boolean argument is ignored.
     */
    @Override // app.camera.settings.FocusAreaListener
    public final void onAreaChanged(Rect rect, boolean z) {
        int i = rect.bottom;
        int previewHeight = ((Camera) this.activity).getPreviewHeight();
        ((AudioControlPanelView) this.ui).updateBottomPosition(i, previewHeight);
    }
}
