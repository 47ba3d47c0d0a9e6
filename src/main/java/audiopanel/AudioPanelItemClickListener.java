package audiopanel;

import android.view.View;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;

/**
 * Handles a tap on a source or direction option. Both kinds share the input type values, so both
 * go through onItemClicked.
 */
public final class AudioPanelItemClickListener implements View.OnClickListener {
    public final AudioControlPanelView view;
    public final boolean isSourceButton;
    public final int itemIndex;

    public AudioPanelItemClickListener(AudioControlPanelView audioControlPanelView, boolean z, int i) {
        this.view = audioControlPanelView;
        this.isSourceButton = z;
        this.itemIndex = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioControlPanelView audioControlPanelView = this.view;
        boolean z = this.isSourceButton;
        int i = this.itemIndex;
        if (z) {
            if (((AudioPanelPresenter) audioControlPanelView.presenter).onItemClicked(i)) {
                // Maps the source for analytics: 3 is USB, 4 is Bluetooth, 5 is phone plus
                // Bluetooth, and anything else is phone.
                SaLogUtil.sendDetail(SaLogEventId.PRO_VIDEO_AUDIO_PANEL_SELECTED_SOURCE, i != 3 ? i != 4 ? i != 5 ? CameraSettingValue.PRO_AUDIO_SOURCE_PHONE : CameraSettingValue.PRO_AUDIO_SOURCE_PHONE_AND_BLUETOOTH : CameraSettingValue.PRO_AUDIO_SOURCE_BLUETOOTH : CameraSettingValue.PRO_AUDIO_SOURCE_USB);
            }
        } else {
            AudioPanelPresenter audioPanelPresenter = (AudioPanelPresenter) audioControlPanelView.presenter;
            if (audioPanelPresenter.onItemClicked(i)) {
                // Maps the direction: 1 is front, 2 is rear, and anything else is spatial or omni,
                // depending on spatial audio support.
                SaLogUtil.sendDetail(SaLogEventId.PRO_VIDEO_AUDIO_PANEL_SELECTED_DIRECTION, i != 1 ? i != 2 ? ((Camera) audioPanelPresenter.activity).audioManager.isSpatialAudioSupported() ? CameraSettingValue.PRO_AUDIO_DIRECTION_SPATIAL : CameraSettingValue.PRO_AUDIO_DIRECTION_OMNI : CameraSettingValue.PRO_AUDIO_DIRECTION_REAR : CameraSettingValue.PRO_AUDIO_DIRECTION_FRONT);
            }
        }
        // The option list closes whether or not the selection was accepted.
        audioControlPanelView.hideOptions();
    }
}
