/*
 * Recording parameters for one Resolution and preset. The bitrate comes from BitrateTable, and the
 * other fields start at fixed defaults that callers may change.
 */
package app.recording3;

import com.sec.android.app.camera.interfaces.Resolution;

public final class RecordingConfig {
    public final Resolution source;
    public final VideoQualityPreset codec;
    public int audioChannelCount = 2;
    public int videoTrackCount = 2;
    public int bitDepth = 8;
    public int maxOutputFiles = 3;
    public int frameRate = 30;
    public long bitrate = 0;
    public int audioBitrate = 256000;
    public int audioTrackCount = 2;
    public int audioSampleRate = 48000;
    public int fileSizeInterval = 0;
    public int chunkCount = 0;
    public int keyFrameInterval = 30;
    public int rotation = 0;
    public boolean hdrEnabled = false;

    public RecordingConfig(Resolution source, VideoQualityPreset codec) {
        this.source = source;
        this.codec = codec;
        this.bitrate = BitrateTable.getBitrate(source, codec);
        // The file size interval is the bitrate divided by 8000, truncated: 48000000 gives 6000,
        // while any bitrate under 8000 gives 0 and makes the constructor throw.
        this.fileSizeInterval = (int) (bitrate / 8000);
        if (bitrate == 0 || fileSizeInterval == 0) {
            throw new RuntimeException("not found bitrate and file size interval");
        }
    }
}
