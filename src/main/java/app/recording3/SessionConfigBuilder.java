/*
 * Collects the values for a SessionConfig2. Type and resolution are fixed at construction, the
 * other fields are assigned directly, and any left unset stay false or 0.
 */
package app.recording3;

import com.sec.android.app.camera.interfaces.Resolution;

public final class SessionConfigBuilder {
    public final int type;
    public final Resolution resolution;
    public boolean audioEnabled;
    public boolean hdrEnabled;
    public int bitrate;
    public int sampleRate;
    public int frameRate;

    public SessionConfigBuilder(int type, Resolution resolution) {
        this.resolution = resolution;
        this.type = type;
    }
}
