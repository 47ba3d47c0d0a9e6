package audiopanel;

import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;


/**
 * Handles a tap on a source or direction option. Both kinds share the input type values, so both
 * go through the presenter's onAudioControlPanelItemClicked.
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
        int i = this.itemIndex;
        // The program's presenter selects the input (AUDIO_INPUT_TYPE), shows its toast and logs
        // the option; source and direction items share the input type values.
        audioControlPanelView.presenter.onAudioControlPanelItemClicked(i);
        // The option list closes whether or not the selection was accepted.
        audioControlPanelView.hideOptions();
    }
}
