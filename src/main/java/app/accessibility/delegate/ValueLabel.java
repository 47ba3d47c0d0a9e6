/*
 * Produces display text for a Resolution, either a resolution name or a frame rate depending on
 * mode, unless text was set explicitly. The enabled and resolved flags do not affect the label.
 */
package app.accessibility.delegate;

import android.content.Context;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

public final class ValueLabel {
    public final int mode; // 0: resolution, 1: FPS
    public boolean enabled;
    public boolean resolved;
    public final Resolution source;
    public String text = "";

    public ValueLabel(int mode, Resolution source) {
        this.mode = mode;
        this.resolved = false;
        this.source = source;
    }

    public final void setEnabled(boolean enabled) { this.enabled = enabled; }
    public final void setText(String text) { this.text = text; }
    
    /**
     * A non-empty text wins, so setText("") brings back the computed label. A mode other than 0 or
     * 1 gives an empty string.
     */
    public final String getLabel(Context context) {
        if (!text.isEmpty()) return text;
        Resolution size = this.source;
        
        if (mode == 0) { // resolution
            return DeviceUtils.getResolutionLabel(context, size);
        } else if (mode == 1) { // FPS
            // a frame rate range is shown as "auto"
            if (size.getMinFps() != size.getMaxFps()) {
                return CameraSettingsManager.getString2(R.string.video_resolution_chooser_fps_auto);
            }
            // A fixed rate, with min and max both 30, shows as "30"; a range from 24 to 60 would
            // have returned the auto string above.
            return String.valueOf(size.getMaxFps());
        }
        return "";
    }
}
