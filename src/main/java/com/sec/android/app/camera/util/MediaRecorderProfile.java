/*
 * Builds one immutable set of recording parameters: video codec, bitrate, frame rate, container,
 * frame size, and audio codec, bitrate, channels and sampling rate. The constructor reads the
 * camcorder resolution ID, clip-movie flag, attach mode and shooting mode from the Camera's
 * settings. It picks a row index from the resolution ID and a bitrate column from the quality
 * argument, then copies the chosen cells into public final fields. Attach mode 4 forces the MMS
 * row and may take the frame size and bitrate from CscFeature values instead. Width and height
 * come from CameraResolution for the final resolution ID, not from the table.
 */
package com.sec.android.app.camera.util;

import android.media.MediaRecorder;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;

public class MediaRecorderProfile{

    private static final String   TAG = "MediaRecorderProfile";
    /**
     * The PROFILE_* values are row indices into both mProfileTable and mDualProfileTable, so each
     * value must equal that row's position in both tables; inserting a row shifts every later
     * index in both.
     */
    private static final int PROFILE_1920_1080 = 0;
    private static final int PROFILE_1440_1080 = 1;
    private static final int PROFILE_1280_720 = 2;
    private static final int PROFILE_720_480 = 3;
    private static final int PROFILE_640_480 = 4;
    private static final int PROFILE_320_240 = 5;
    private static final int PROFILE_176_144 = 6;
    private static final int PROFILE_MMS = 7;
    private static final int PROFILE_3840_2160 = 8;
    private static final int PROFILE_640_360 = 9;
    private static final int PROFILE_1920_1080_60FPS = 10;
    private static final int PROFILE_2560_1440 = 11;     
    /**
     * The row at this index stores 30 in the frame-rate column and 3000000 in all three bitrate
     * columns, so mVideoFps comes out as 30 here; the table, not the constant's name, decides what
     * the recorder gets.
     */
    private static final int PROFILE_640_480_120FPS = 12;
    private static final int PROFILE_960_960_24FPS = 13;
    private static final int PROFILE_960_720_24FPS = 14;

    /* PROPERTY_VIDEO_* is array index of mProfileTable */
    private static final int PROPERTY_VIDEO_ENCORDER = 0;
    /**
     * The constructor uses these bitrate indices directly as column numbers: quality 0, 1 and 2
     * pick columns 1, 2 and 3 of the chosen row.
     */
    private static final int PROPERTY_VIDEO_BITRATE_SUPERFINE = 1;
    private static final int PROPERTY_VIDEO_BITRATE_FINE = 2;
    private static final int PROPERTY_VIDEO_BITRATE_NORMAL = 3;
    /**
     * Column 4 is the only per-row value besides the bitrate that is read from mDualProfileTable
     * when shooting mode 47 is active.
     */
    private static final int PROPERTY_VIDEO_FRAME_RATE = 4;
    private static final int PROPERTY_VIDEO_OUTPUT_FORMAT = 5;
    /**
     * Audio columns 6 to 9 and the output format in column 5 are always read from mProfileTable,
     * even when the video bitrate and fps come from mDualProfileTable.
     */
    private static final int PROPERTY_AUDIO_ENCORDER = 6;
    private static final int PROPERTY_AUDIO_BITRATE = 7;
    private static final int PROPERTY_AUDIO_NUM_CHANNELS = 8;
    private static final int PROPERTY_AUDIO_SAMPLINGRATE = 9;
 
    /*********************************************************************************************************************
     * mProfileTable       * VideoEncorder * S-fine(bps) * Fine(bps) * Norml(bps) * Frame-rate * OutFormat * Audio-Encoder* BitRate * Channel * SamplingRate 
     * PROFILE_1920_1080   * H264          * 17M         * 15M       * 13M        * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_1440_1080   * H264          * 13M         * 11M       * 9M         * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_1280_720    * H264          * 12M         * 10M       * 8M         * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_720_480     * H264          * 3449kbps    * 2834kbps  * 2298kbps   * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_640_480     * H264          * 3078kbps    * 2553kbps  * 2019kbps   * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_320_240     * H264          * 767kbps     * 641kbps   * 518kbps    * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_176_144     * H264          * 384kbps     * 320kbps   * 256kbps    * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_MMS         * H263          * 96.1kbps    * 96.1kbps  * 96.1kpbps  * 15         * 3GPP      * AMR-NB        * 12200   * 1       * 8000
     * PROFILE_3840_2160   * H264          * 48M         * 3M        * 2M         * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_640_360     * H264          * 3078kbps    * 2553kbps  * 2019kbps   * 30         * MPEG4     * AAC           * 256000  * 2       * 48000 
     * PROFILE_1920_1080_60FPS * H264       * 14M        * 15M       * 13M        * 60         * MPEG4     * AAC           * 256000  * 2       * 48000  
     * PROFILE_2560_1440   * H264          * 25M         * 25M       * 25M        * 30         * MPEG4     * AAC           * 256000  * 2       * 48000
     * PROFILE_640_480_120FPS  * H264       * 3M        * 3M       * 3M        * 30         * MPEG4     * AAC            * 256000  * 2       * 48000          
     * PROFILE_960_960_24FPS   * H264       * 12M        * 12M       * 12M        * 24         * MPEG4     * AAC            * 256000  * 2       * 48000     
     * PROFILE_960_720_24FPS   * H264       * 9M        * 9M       * 9M        * 24         * MPEG4     * AAC            * 256000  * 2       * 48000           
     *********************************************************************************************************************/
    private int mProfileTable [][] = {
        // Videocodec, Video S-fine, Video Fine, Video normal, Video fps, Output format, audio codec, audio bitrate, channel,  audio samplingrate
        /* 1920*1080*/ {MediaRecorder.VideoEncoder.H264, 17000000 , 15000000, 13000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 1440*1080*/ {MediaRecorder.VideoEncoder.H264, 13000000 , 11000000, 9000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 1280*720 */ {MediaRecorder.VideoEncoder.H264, 12000000 , 10000000, 8000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 720 *480 */ {MediaRecorder.VideoEncoder.H264, 3449000  , 2834000,    2298000,    30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 640 *480 */ {MediaRecorder.VideoEncoder.H264, 3078000  , 2553000,    2019000,    30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 320 *240 */ {MediaRecorder.VideoEncoder.H264, 767000   , 641000,     518000,     30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 176 *144 */ {MediaRecorder.VideoEncoder.H264, 384000   , 320000,     256000,     30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* MMS      */ {MediaRecorder.VideoEncoder.H263, 96100    , 96100,      96100,      15, MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.AudioEncoder.AMR_NB, 12200, 1, 8000},
        /* 3840*2160*/ {MediaRecorder.VideoEncoder.H264, 48000000 , 3000000, 2000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 640 *360 */ {MediaRecorder.VideoEncoder.H264, 3078000  , 2553000,    2019000,    30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /*1920x1080 */ {MediaRecorder.VideoEncoder.H264, 14000000 , 15000000, 13000000, 60, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 2560x1440*/ {MediaRecorder.VideoEncoder.H264, 25000000 , 25000000, 25000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000}, 
        /* 640 *480 */ {MediaRecorder.VideoEncoder.H264, 3000000 , 3000000, 3000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 960 *960 */ {MediaRecorder.VideoEncoder.H264, 12000000 , 12000000, 12000000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 960 *720 */ {MediaRecorder.VideoEncoder.H264, 9000000 , 9000000, 9000000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},        
        };

    /**
     * Same column layout and row order as mProfileTable, read only for video bitrate and frame
     * rate when shooting mode is 47; rows 0 to 5 and 9 hold lower bitrates and mostly 24 fps, and
     * the remaining rows repeat mProfileTable's values.
     */
    private int mDualProfileTable [][] = {
        // Videocodec, Video S-fine, Video Fine, Video normal, Video fps, Output format, audio codec, audio bitrate, channel,  audio samplingrate
        /* 1920*1080*/ {MediaRecorder.VideoEncoder.H264, 14000000, 12000000, 10000000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 1440 *1080*/ {MediaRecorder.VideoEncoder.H264, 10600000, 8800000, 7200000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 1280 *720 */ {MediaRecorder.VideoEncoder.H264, 9730000 , 8000000, 6400000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 720 *480 */ {MediaRecorder.VideoEncoder.H264, 2759000  , 2267000,    1838000,    24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 640 *480 */ {MediaRecorder.VideoEncoder.H264, 2500000  , 2042000,    1615000,    24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 320 *240 */ {MediaRecorder.VideoEncoder.H264, 622000   , 513000,     414000,     24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 176 *144 */ {MediaRecorder.VideoEncoder.H264, 384000   , 320000,     256000,     30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* MMS      */ {MediaRecorder.VideoEncoder.H263, 96100    , 96100,      96100,      15, MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.AudioEncoder.AMR_NB, 12200, 1, 8000},
        /* 3840*2160*/ {MediaRecorder.VideoEncoder.H264, 48000000 , 3000000, 2000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 640 *360 */ {MediaRecorder.VideoEncoder.H264, 2500000  , 2042000,    1615000,    24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /*1920x1080 */ {MediaRecorder.VideoEncoder.H264, 14000000 , 15000000, 13000000, 60, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 2560x1440*/ {MediaRecorder.VideoEncoder.H264, 25000000 , 25000000, 25000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000}, 
        /* 640 *480 */ {MediaRecorder.VideoEncoder.H264, 3000000 , 3000000, 3000000, 30, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 960 *960 */ {MediaRecorder.VideoEncoder.H264, 12000000 , 12000000, 12000000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},
        /* 960 *720 */ {MediaRecorder.VideoEncoder.H264, 9000000 , 9000000, 9000000, 24, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 256000, 2, 48000},        
    };

    /**
     * Every field is assigned exactly once on each path through the constructor, so callers read
     * them directly; bitrates are in bits per second and the codec and format values are
     * MediaRecorder constants.
     */
    public final int mVideoEncoder;
    public final int mVideoBitrate;
    public final int mVideoFps;
    public final int mOutputFormat;
    /**
     * Width and height follow the resolution ID, not the table row, so they can disagree with the
     * row label; with attach mode 4 and a feature string that resolves to ID 18, the row is MMS
     * but the size is that of ID 18.
     */
    public final int mVideoWidth;
    public final int mVideoHeight;
    public final int mAudioEncoder;
    public final int mAudioBitrate;
    public final int mAudioChannels;
    public final int mAudioSamplingRate;

    /**
     * Quality 0, 1 or 2 selects superfine, fine or normal bitrate; any other value keeps normal.
     * Example: quality 1, resolution ID 14, attach mode not 4, shooting mode not 47 gives row 2,
     * column 2: H264 at 10000000 bps, 30 fps, MPEG_4, AAC 256000 bps stereo at 48000 Hz.
     */
    public MediaRecorderProfile(Camera activityContext, int quality) {
        int mProfileQuality = PROPERTY_VIDEO_BITRATE_NORMAL;
        // Resolution IDs that no case below matches fall back to the 720x480 row, while width and
        // height still come from the unmatched ID.
        int table = PROFILE_720_480;
        int mResolutionID = activityContext.getCameraSettings().getCamcorderResolution();
        // The clip flag only matters for IDs 11, 63 and 34, where it decides between a clip row
        // and the default.
        boolean isClipFps = activityContext.getCameraSettings().isClipMovieMode();

        switch (quality) {
            case 0:
                mProfileQuality = PROPERTY_VIDEO_BITRATE_SUPERFINE;
                break;
            case 1:
                mProfileQuality = PROPERTY_VIDEO_BITRATE_FINE;
                break;
            case 2:
                mProfileQuality = PROPERTY_VIDEO_BITRATE_NORMAL;
                break;
        }

        // camcorder resolution IDs as used by CameraResolution
        switch (mResolutionID) {
            // Each case maps one camcorder resolution ID to a table row; IDs 15 and 35 share the
            // 720x480 row, and ID 42 picks the 60 fps 1080p row.
            case 40:
                table = PROFILE_3840_2160;
                break;
            case 13:
                table = PROFILE_1920_1080;
                break;
            case 42:
                table = PROFILE_1920_1080_60FPS;
                break;
            case 31:
                table = PROFILE_1440_1080;
                break;
            case 14:
                table = PROFILE_1280_720;
                break;
            case 15:
            case 35:
                table = PROFILE_720_480;
                break;
            // In clip mode ID 11 uses the 640x480 clip row, whose bitrate is 3000000 for every
            // quality; otherwise the usual 640x480 row with three quality levels.
            case 11:
                if (isClipFps) {
                    table = PROFILE_640_480_120FPS;
                } else {
                    table = PROFILE_640_480;
                }
                break;
            case 18:
                table = PROFILE_320_240;
                break;
            case 19:
                table = PROFILE_176_144;
                break;
            case 41:
                table = PROFILE_640_360;
                break;
            case 21:
                table = PROFILE_2560_1440;
            break;
            // IDs 63 and 34 have their own rows only in clip mode; outside it the row stays at the
            // 720x480 default.
            case 63:
                if (isClipFps) {
                    table = PROFILE_960_960_24FPS;
                }
            break;
            case 34:
                if (isClipFps) {
                    table = PROFILE_960_720_24FPS;
                }              
            break;
           default:
                break;
        }

        // attach mode 4: recording for MMS
        if(activityContext.getCameraSettings().getAttachMode() == 4) {
            table = PROFILE_MMS;
            // A non-empty CscFeature resolution string is converted to an ID by CameraResolution;
            // otherwise ID 19 is used, the same ID the switch maps to 176x144.
            if (!CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution").equals("")) {
                mResolutionID = CameraResolution.getResolutionID(CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution"));
            } else {
                mResolutionID = 19;
            }
        }
        // Only in attach mode 4 with the resulting resolution ID 18 does the encoder become H264;
        // every other value still comes from the MMS row.
        if (activityContext.getCameraSettings().getAttachMode() == 4 && mResolutionID == 18) {
                mVideoEncoder = MediaRecorder.VideoEncoder.H264;
        } else {
            mVideoEncoder = mProfileTable[table][PROPERTY_VIDEO_ENCORDER];    
        }
        
        boolean use_gpu_filter = false;
        // Shooting mode 47 sets this flag, which swaps in mDualProfileTable for the video bitrate
        // and frame rate only.
        use_gpu_filter = (activityContext.getCameraSettings().getShootingMode() == 47);

	// Bitrate priority: in attach mode 4 a positive CscFeature integer bitrate wins, otherwise the
	// dual table when the flag is set, otherwise the main table. Example: attach mode 4, feature
	// value 0, shooting mode not 47 gives the MMS row's 96100.
	if(activityContext.getCameraSettings().getAttachMode() == 4) {
        	if (CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoBitRate") > 0) {
                	mVideoBitrate = CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoBitRate");
            	} else if (use_gpu_filter) {
                	mVideoBitrate = mDualProfileTable[table][mProfileQuality];
            	} else {     
                	mVideoBitrate = mProfileTable[table][mProfileQuality];
           	}
	} else if (use_gpu_filter) {
		mVideoBitrate = mDualProfileTable[table][mProfileQuality];
	} else {
		mVideoBitrate = mProfileTable[table][mProfileQuality];
	}

        // Example: resolution ID 13 in shooting mode 47 reads 24 fps from the dual table instead
        // of 30 from the main table.
        if (use_gpu_filter) {
		mVideoFps = mDualProfileTable[table][PROPERTY_VIDEO_FRAME_RATE];
	} else {
		mVideoFps = mProfileTable[table][PROPERTY_VIDEO_FRAME_RATE];
	}
	// Output format and all audio settings come from mProfileTable regardless of shooting mode, so
	// shooting mode 47 never changes them.
	mOutputFormat = mProfileTable[table][PROPERTY_VIDEO_OUTPUT_FORMAT];
        // Uses the resolution ID after the attach-mode override, so MMS recording gets the
        // CscFeature size or the size for ID 19.
        mVideoWidth = CameraResolution.getIntWidth(mResolutionID);
        mVideoHeight = CameraResolution.getIntHeight(mResolutionID);
        mAudioEncoder = mProfileTable[table][PROPERTY_AUDIO_ENCORDER];

	mAudioBitrate = mProfileTable[table][PROPERTY_AUDIO_BITRATE];
	mAudioChannels = mProfileTable[table][PROPERTY_AUDIO_NUM_CHANNELS];
	mAudioSamplingRate = mProfileTable[table][PROPERTY_AUDIO_SAMPLINGRATE];

    }
}
