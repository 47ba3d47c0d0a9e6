package audiopanel;

import android.view.View;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

import app.camera.settings2.CameraSettings;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;

import app.camera.touch.ViewVisibilityManager;

import app.camera2.AudioUtil;

import java.util.ArrayList;

/**
 * Panel button actions by buttonId: 0 closes the panel, 1 opens the source list, 2 opens the
 * direction list, and anything else collapses the options.
 */
public final class AudioPanelButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final AudioControlPanelView panel;

    public AudioPanelButtonClickListener(AudioControlPanelView audioControlPanelView, int i) {
        this.buttonId = i;
        this.panel = audioControlPanelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.buttonId;
        AudioControlPanelView audioControlPanelView = this.panel;
        switch (i) {
            case 0:
                // Closing hides the panel, reports the audio input menu as hidden, and logs the
                // close button as the reason.
                AudioPanelPresenter audioPanelPresenter = (AudioPanelPresenter) audioControlPanelView.presenter;
                ((AudioControlPanelView) audioPanelPresenter.ui).hidePanel();
                ((ViewVisibilityManager) ((Camera) audioPanelPresenter.activity).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_AUDIO_INPUT, false);
                SaLogUtil.sendDetail(SaLogEventId.PROVIDEO_MIC_SLIDER_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                return;
            case 1:
                AudioPanelPresenter audioPanelPresenter2 = (AudioPanelPresenter) audioControlPanelView.presenter;
                SaLogUtil.sendEvent(SaLogEventId.PRO_VIDEO_AUDIO_PANEL_SOURCE_BUTTON);
                ((AudioControlPanelView) audioPanelPresenter2.ui).showOptions(audioPanelPresenter2.buildAudioItems(), true);
                return;
            case 2:
                AudioPanelPresenter audioPanelPresenter3 = (AudioPanelPresenter) audioControlPanelView.presenter;
                SaLogUtil.sendEvent(SaLogEventId.PRO_VIDEO_AUDIO_PANEL_DIRECTION_BUTTON);
                SettingKey settingKey = SettingKey.AUDIO_INPUT_TYPE;
                CameraSettings cameraSettings = (CameraSettings) audioPanelPresenter3.settings;
                // Directions apply only to basic modes. For other sources the button logs its
                // event but opens nothing.
                if (AudioUtil.isBasicAudioMode(cameraSettings.getEffectiveValue(settingKey))) {
                    AudioPanelUi audioPanelUi = audioPanelPresenter3.ui;
                    ArrayList arrayList = new ArrayList();
                    // Without multi-mic zoom focus, the direction list is shown empty.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                        int effectiveValue = cameraSettings.getEffectiveValue(settingKey);
                        arrayList.add(audioPanelPresenter3.createDirectionItem(0, effectiveValue));
                        arrayList.add(audioPanelPresenter3.createDirectionItem(1, effectiveValue));
                        arrayList.add(audioPanelPresenter3.createDirectionItem(2, effectiveValue));
                    }
                    ((AudioControlPanelView) audioPanelUi).showOptions(arrayList, false);
                    return;
                }
                return;
            case 3:
                int i2 = AudioControlPanelView.ZERO_OFFSET;
                // Collapses the option list but leaves the panel itself open.
                audioControlPanelView.hideOptions();
                return;
            default:
                int i3 = AudioControlPanelView.ZERO_OFFSET;
                audioControlPanelView.hideOptions();
                return;
        }
    }
}
