/*
 * Holds mutable state for one setting key at a given index. It starts with fixed drawable and raw
 * resources and with enabled set to true.
 */
package app.accessibility.delegate;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

public final class StateHolder {
    public final SettingKey source;
    public final int index;
    public int drawableId;
    public int rawId;
    public boolean enabled;

    public StateHolder(SettingKey settingKey, int i) {
        this.source = settingKey;
        this.index = i;
        // These are defaults only. Neither the key nor the index affects which resources are set.
        this.drawableId = R.drawable.single_take_customized_option_highlight_video_on;
        this.rawId = R.raw.lottie_elrevio_highlight_video;
        this.enabled = true;
    }
}
