/*
 * Resolves the video encoder, bitrate, frame rate, container format, frame size and audio settings
 * for one camcorder recording, based on the camera's current settings and a quality level. The
 * constructor maps the resolution id to a table row and maps quality to a bitrate column. Cinepic
 * and MMS recording can then override the row and the size, and each value is read into a final
 * public field. Dual mode or a camera effect switches only the video bitrate and frame rate to a
 * second table with the same layout.
 */
package com.sec.android.app.camera;

import com.sec.android.app.CscFeature;

public class MediaRecorderProfile {
	/**
	 * All of these fields are set once in the constructor and do not change afterwards.
	 */
	public final int mVideoEncoder;
	public final int mVideoBitrate;
	public final int mVideoFps;
	public final int mOutputFormat;
	public final int mVideoWidth;
	public final int mVideoHeight;
	public final int mAudioEncoder;
	public final int mAudioBitrate;
	public final int mAudioChannels;
	public final int mAudioSamplingRate;

	private static final String TAG = "MediaRecorderProfile";
	/**
	 * These are row indexes into both profile tables, and they must match the tables' row order;
	 * for example, 11 is the last row, which holds the 60 fps entry.
	 */
	private static final int PROFILE_1440_1080 = 1;
	private static final int PROFILE_1280_720 = 2;
	private static final int PROFILE_720_480 = 3;
	private static final int PROFILE_640_480 = 4;
	private static final int PROFILE_320_240 = 5;
	private static final int PROFILE_176_144 = 6;
	private static final int PROFILE_MMS = 7;
	private static final int PROFILE_1920_1080_60FPS = 11;
        private static final int PROFILE_800_450_Animated_Scene = 8;
	private static final int PROFILE_3840_2160 = 9;
	private static final int PROFILE_640_360 = 10;

	private static final int PROFILE_1920_1080 = 0;
	/**
	 * These are column indexes into each table row; columns 1 to 3 hold the superfine, fine and
	 * normal video bitrates that quality chooses between.
	 */
	private static final int PROPERTY_VIDEO_ENCORDER = 0;
	private static final int PROPERTY_VIDEO_BITRATE_SUPERFINE = 1;
	private static final int PROPERTY_VIDEO_BITRATE_FINE = 2;
	private static final int PROPERTY_VIDEO_BITRATE_NORMAL = 3;
	private static final int PROPERTY_VIDEO_FRAME_RATE = 4;
	private static final int PROPERTY_VIDEO_OUTPUT_FORMAT = 5;
	private static final int PROPERTY_AUDIO_ENCORDER = 6;
	private static final int PROPERTY_AUDIO_BITRATE = 7;
	private static final int PROPERTY_AUDIO_NUM_CHANNELS = 8;
	private static final int PROPERTY_AUDIO_SAMPLINGRATE = 9;

	private int[][] mProfileTable = {

			//videoEncoder, videoBitRateSuperFine, videoBitRateFine, videoBitRateNormal, videoFps, outputFormat, audioEncoder, audioBitRate, audioNumChannel, audioSamplingRate
			{ 2, 17000000, 17000000, 17000000, 30, 2,
					3, 256000, 2, 48000 }, //PROFILE_1920_1080
			{ 2, 13000000, 11000000, 9000000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_1440_1080
			{ 2, 12000000, 10000000, 8000000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_1280_720
			{ 2, 3449000, 2834000, 2298000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_720_480
			{ 2, 3078000, 2553000, 2019000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_640_480
			{ 2, 767000, 641000, 518000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_320_240
			{ 2, 384000, 320000, 256000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_176_144
			{ 1, 96100, 96100, 96100, 15, 1,
                                        1, 12200, 1, 8000 }, //PROFILE_MMS
			{ 2, 3600000, 3000000, 2000000, 15, 2,
					3, 128000, 2, 48000 }, //PROFILE_800_450
			{ 2, 50000000, 48000000, 48000000, 30, 2,
					3, 256000, 2, 48000 }, //PROFILE_3840_2160
			{ 2, 3078000, 2553000, 2019000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_640_360
			{ 2, 14000000, 14000000, 14000000, 60, 2,
					3, 256000, 2, 48000 }, //PROFILE_1920_1080_60FPS

	};

	
	/**
	 * Uses the same rows and columns as mProfileTable, but it is read only for video bitrate and
	 * frame rate when GPU filtering is in use.
	 */
	private int[][] mDualProfileTable = {

			//videoEncoder, videoBitRateSuperFine, videoBitRateFine, videoBitRateNormal, videoFps, outputFormat, audioEncoder, audioBitRate, audioNumChannel, audioSamplingRate
			{ 2, 14000000, 12000000, 10000000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_1920_1080
			{ 2, 10600000, 8800000, 7200000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_1440_1080
			{ 2, 9730000, 8000000, 6400000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_1280_720
			{ 2, 2759000, 2267000, 1838000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_720_480
			{ 2, 2500000, 2042000, 1615000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_640_480
			{ 2, 622000, 513000, 414000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_320_240
			{ 2, 384000, 320000, 256000, 30, 2,
					3, 128000, 2, 48000 }, //PROFILE_176_144
			{ 1, 96100, 96100, 96100, 15, 1,
					1, 12200, 1, 8000 }, //PROFILE_MMS
			{ 2, 3600000, 3000000, 2000000, 15, 2,
					3, 128000, 2, 48000 }, //PROFILE_800_450
			{ 2, 50000000, 3000000, 2000000, 30, 2,
					3, 256000, 2, 48000 }, //PROFILE_3840_2160
			{ 2, 2500000, 2042000, 1615000, 24, 2,
					3, 128000, 2, 48000 }, //PROFILE_640_360
			{ 2, 14000000, 15000000, 13000000, 60, 2,
					3, 128000, 2, 48000 }, //PROFILE_FHD_60FPS
	};

	
	public MediaRecorderProfile(Camera contextCamera, int quality) {

		int profileId = 0;
		int resolutionTypeId = 0;
		int resolutionId = contextCamera.getCameraSettings().getCamcorderResolution();

		// map camcorder resolution ids to profile table rows
		switch (resolutionId) {
		case 40:
			profileId = PROFILE_3840_2160;
			break;
		case 13:
			profileId = PROFILE_1920_1080;
			break;
		case 31:
			profileId = PROFILE_1440_1080;
			break;
		case 14:
			profileId = PROFILE_1280_720;
			break;
		case 15:
		case 35:
			profileId = PROFILE_720_480;
			break;
		case 11:
			profileId = PROFILE_640_480;
			break;
		case 41:
			profileId = PROFILE_640_360;
			break;
		case 18:
			profileId = PROFILE_320_240;
			break;
		case 19:
			profileId = PROFILE_176_144;
			break;
		case 42:
			profileId = PROFILE_1920_1080_60FPS;
			break;
		// An unknown id uses the 720x480 row but keeps its own value, so the frame size comes from
		// that id while the rates come from the row.
		default:
			profileId = PROFILE_720_480;
			break;
		}

		// quality 0 picks the superfine column, 1 picks fine, and 2 or any other value picks
		// normal.
		switch (quality) {
		case 0:
			resolutionTypeId = PROPERTY_VIDEO_BITRATE_SUPERFINE;
			break;
		case 1:
			resolutionTypeId = PROPERTY_VIDEO_BITRATE_FINE;
			break;
		case 2:
		default:
			resolutionTypeId = PROPERTY_VIDEO_BITRATE_NORMAL;
			break;
		}

		// Cinepic takes precedence over MMS mode. Both replace the row chosen above and the
		// resolution id, so the switch result only matters for other recordings.
		if (contextCamera.isCinepicRecording()) {
			profileId = PROFILE_800_450_Animated_Scene;
			resolutionId = CameraResolution.getResolutionID("800x450");
		} else if (contextCamera.getCameraSettings().getCamcorderRecordingMode() == 1) {
			profileId = PROFILE_MMS;
			// A non-empty CSC string names the MMS frame size; otherwise id 19 is used, which the
			// switch above maps to the 176x144 row.
			if (!CscFeature.getInstance().getString("CscFeature_Message_MmsModeCaptureVideoResolution").equals("")) {
				resolutionId = CameraResolution.getResolutionID(CscFeature.getInstance()
						.getString("CscFeature_Message_MmsModeCaptureVideoResolution"));
			} else {
				resolutionId = 19;
			}
		}

		// In MMS mode with id 18, the encoder is forced to 2 whatever the row says; in every other
		// case it comes from mProfileTable, never from the dual table.
		if (contextCamera.getCameraSettings().isCamcorderRecordingMMSMode()
				&& resolutionId == 18) {
			mVideoEncoder = 2;

		} else {
			mVideoEncoder = mProfileTable[profileId][PROPERTY_VIDEO_ENCORDER];
		}

		// Dual mode 1 or any nonzero camera effect counts as GPU filtering.
		boolean use_gpu_filter = false;
		if (contextCamera.getCameraSettings().getDualMode() == 1
				|| contextCamera.getCameraSettings().getCameraEffect() != 0) {
			use_gpu_filter = true;
		}

		if (contextCamera.getCameraSettings().isCamcorderRecordingMMSMode()) {
			// A positive CSC MMS bitrate overrides both tables; zero or a negative value falls
			// through to the table lookup.
			if(CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoBitRate") > 0) {
				mVideoBitrate = CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoBitRate");
			} else {
				if (use_gpu_filter) {
					mVideoBitrate = mDualProfileTable[profileId][resolutionTypeId];
				} else {
					mVideoBitrate = mProfileTable[profileId][resolutionTypeId];
				}
			}
		} else {
			// Example: resolution 14 with quality 1 reads row 2, column 2, which gives 10000000
			// from mProfileTable or 8000000 from mDualProfileTable.
			if (use_gpu_filter) {
				mVideoBitrate = mDualProfileTable[profileId][resolutionTypeId];
			} else {
				mVideoBitrate = mProfileTable[profileId][resolutionTypeId];
			}
		}
		
		// The dual table lowers the rate for several rows; row 2, for example, gives 24 instead of
		// 30.
		if (use_gpu_filter) {
			mVideoFps = mDualProfileTable[profileId][PROPERTY_VIDEO_FRAME_RATE];
		} else {
			mVideoFps = mProfileTable[profileId][PROPERTY_VIDEO_FRAME_RATE];
		}
		// The output format and all audio values come from mProfileTable even when GPU filtering
		// is on.
		mOutputFormat = mProfileTable[profileId][PROPERTY_VIDEO_OUTPUT_FORMAT];
		// The frame size comes from resolutionId, not from the row, so after a cinepic or MMS
		// override it follows the overridden id.
		mVideoWidth = CameraResolution.getIntWidth(resolutionId);
		mVideoHeight = CameraResolution.getIntHeight(resolutionId);

		mAudioEncoder = mProfileTable[profileId][PROPERTY_AUDIO_ENCORDER];
		mAudioBitrate = mProfileTable[profileId][PROPERTY_AUDIO_BITRATE];
		mAudioChannels = mProfileTable[profileId][PROPERTY_AUDIO_NUM_CHANNELS];
		mAudioSamplingRate = mProfileTable[profileId][PROPERTY_AUDIO_SAMPLINGRATE];
	}
}
