/*
 * Reads the launching intent once, at construction, and turns its extras into limits, a save URI,
 * a recorder profile and fixed video resolutions that other camera code reads through the
 * AttachMode getters. The intent action decides which extras are parsed: image capture reads only
 * the output URI, while video capture also reads the recorder profile, the size limit and the
 * duration limit. updateAttachMode separately writes an attach mode number into the camera
 * settings and refreshes the cached location permission of the calling package, which
 * isLocationPermissionGranted reads later. startAttachFragment loads the engine's last content
 * data into an activity-scoped AttachViewModel, then shows an AttachFragment in the attach layout.
 */
package com.sec.android.app.camera;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.PermissionUtils;

class AttachModeManager implements CameraContext.AttachMode {
    private static final String TAG = "AttachModeManager";

    private static final String KEY_MODE_MMS = "mms";
    private static final String KEY_VIDEO_ENCODER = "video_encoder";
    private static final String KEY_VIDEO_FPS = "video_fps";
    private static final String KEY_VIDEO_BITRATE = "video_bitrate";
    private static final String KEY_OUTPUT_FORMAT = "output_format";
    private static final String KEY_AUDIO_ENCODER = "audio_encoder";
    private static final String KEY_AUDIO_BITRATE = "audio_bitrate";
    private static final String KEY_AUDIO_CHANNEL = "audio_channel";
    private static final String KEY_AUDIO_SAMPLING_RATE = "audio_sampling_rate";
    private static final String KEY_FILE_SIZE_INTERVAL = "file_size_interval";
    private static final String KEY_BACK_VIDEO_RESOLUTION = "back_video_size";
    private static final String KEY_FRONT_VIDEO_RESOLUTION = "front_video_size";
    /**
     * Sentinel for any extra that is absent. Both Bundle lookups and the resolution checks below
     * compare against it, so a requested value of -1 cannot be told apart from no value.
     */
    private static final int NO_VALUE = -1;
    private static final int LOW_QUALITY = 0;
    private static final int HIGH_QUALITY = 1;

    enum AttachType {
        IMAGE, VIDEO
    }

    private final Camera mCameraContext;

    /**
     * Shared sentinel for the int duration limit and the long size limit; both keep it unless the
     * matching extra passes its check.
     */
    private static final int NOT_REQUESTED = -1;

    private int mRequestedRecordingDurationLimit = NOT_REQUESTED;
    private long mRequestedRecordingSizeLimit = NOT_REQUESTED;
    private CameraContext.RequestedMediaRecorderProfile mRequestedMediaRecorderProfile = null;
    private Uri mRequestedSaveUri = null;
    private Bundle mMyExtras;
    /**
     * Cached result of the last permission lookup. It is refreshed only by updateAttachMode, and
     * it stays false when no calling package is known.
     */
    private boolean mIsCallingPackageHasLocationPermission = false;
    private boolean mIsVideoSavedOnRequestedUri = false;
    /**
     * Only ever set to true, in checkExtraMediaRecorderProfileInfo, and never reset for the life
     * of this object.
     */
    private boolean mIsVideoResolutionRequested = false;
    private AttachViewModel mAttachViewModel;
    /**
     * Guards the fragment lookup and the pairing of view model data with the fragment commit, so a
     * lookup never runs between those two steps.
     */
    private final Object mAttachFragmentLock = new Object();

    AttachModeManager(Camera context) {
        mCameraContext = context;
        // Extras must be captured before initialize runs, because every checkExtra method reads
        // mMyExtras. The field is null when the intent has no extras, and initialize skips all
        // parsing in that case.
        mMyExtras = mCameraContext.getIntent().getExtras();
        initialize(mCameraContext.getIntent().getAction());

        // The view model is scoped to the activity, so it is the same instance for this owner on
        // every call and it survives configuration changes.
        mAttachViewModel = new ViewModelProvider(mCameraContext, new AttachViewModel.AttachViewModelFactory())
                .get(AttachViewModel.class);
    }

    static private class RequestedMediaProfile implements CameraContext.RequestedMediaRecorderProfile {
        private int mAudioBitrate = NO_VALUE;
        private int mAudioChannels = NO_VALUE;
        private int mAudioEncoder = NO_VALUE;
        private int mAudioSamplingRate = NO_VALUE;
        private int mFileSizeIntervalInKb = NO_VALUE;
        private int mOutputFormat = NO_VALUE;
        private int mVideoBitrate = NO_VALUE;
        private int mVideoEncoder = NO_VALUE;
        private int mVideoFrameRate = NO_VALUE;

        RequestedMediaProfile(int audioBitrate/*bps*/, int audioChannelCount
                , int audioEncoder
                , int audioSamplingRate/*sampling rate*/, int fileSizeIntervalInByte
                , int outputFormat, int videoBitrate/*bps*/, int videoEncoder
                , int videoFrameRate) {
            mAudioBitrate = audioBitrate;
            mAudioChannels = audioChannelCount;
            mAudioEncoder = audioEncoder;
            mAudioSamplingRate = audioSamplingRate;
            // Converts bytes to kilobytes with integer division while keeping the sentinel: 2048
            // becomes 2, 1000 becomes 0, and -1 stays -1.
            mFileSizeIntervalInKb = fileSizeIntervalInByte == NO_VALUE ? NO_VALUE : fileSizeIntervalInByte / 1024;
            mOutputFormat = outputFormat;
            mVideoBitrate = videoBitrate;
            mVideoEncoder = videoEncoder;
            mVideoFrameRate = videoFrameRate;
        }

        @Override
        public int getAudioBitrate() {
            return mAudioBitrate;
        }

        @Override
        public int getAudioChannels() {
            return mAudioChannels;
        }

        @Override
        public int getAudioEncoder() {
            return mAudioEncoder;
        }

        @Override
        public int getAudioSamplingRate() {
            return mAudioSamplingRate;
        }

        @Override
        public int getFileSizeInterval() {
            return mFileSizeIntervalInKb;
        }

        @Override
        public int getOutputFormat() {
            return mOutputFormat;
        }

        @Override
        public int getVideoBitrate() {
            return mVideoBitrate;
        }

        @Override
        public int getVideoEncoder() {
            return mVideoEncoder;
        }

        @Override
        public int getVideoFrameRate() {
            return mVideoFrameRate;
        }
    }

    /**
     * Null unless a video capture intent with extras was parsed; in that case a profile always
     * exists, even when every field is NO_VALUE.
     */
    @Override
    public CameraContext.RequestedMediaRecorderProfile getRequestedMediaRecorderProfile() {
        return mRequestedMediaRecorderProfile;
    }

    private void setRequestedMediaRecorderProfile(CameraContext.RequestedMediaRecorderProfile profile) {
        mRequestedMediaRecorderProfile = profile;
    }

    @Override
    public int getRequestedRecordingDurationLimit() {
        return mRequestedRecordingDurationLimit;
    }

    private void setRequestedRecordingDurationLimit(int duration) {
        mRequestedRecordingDurationLimit = duration;
    }

    @Override
    public long getRequestedRecordingSizeLimit() {
        return mRequestedRecordingSizeLimit;
    }

    private void setRequestedRecordingSizeLimit(long size) {
        mRequestedRecordingSizeLimit = size;
    }

    @Override
    public Uri getRequestedSaveUri() {
        return mRequestedSaveUri;
    }

    private void setRequestedSaveUri(Uri saveUri) {
        mRequestedSaveUri = saveUri;
    }

    @Override
    public boolean isLocationPermissionGranted() {
        // Attach mode 0 is what updateAttachMode stores for any action other than an image or
        // video capture, so normal launches always pass. Capture launches depend on the calling
        // package's cached permission.
        return mCameraContext.getCameraSettings().getAttachMode() == 0
                || isCallingPackageHasLocationPermission();
    }

    @Override
    public boolean isVideoResolutionRequested() {
        return mIsVideoResolutionRequested;
    }

    @Override
    public boolean isVideoSavedOnRequestedUri() {
        return mIsVideoSavedOnRequestedUri;
    }

    void setVideoSavedOnRequestedUri(boolean isSavedOnRequestedUri) {
        mIsVideoSavedOnRequestedUri = isSavedOnRequestedUri;
    }

    AttachFragment getAttachFragment() {
        // findFragmentById sees only transactions that have already run. Because the commit in
        // startAttachFragment is asynchronous, this can return null shortly after that call.
        synchronized (mAttachFragmentLock) {
            Fragment fragment = mCameraContext.getSupportFragmentManager().findFragmentById(R.id.attach_layout);
            if (fragment instanceof AttachFragment) {
                return (AttachFragment) fragment;
            }
            return null;
        }
    }

    void startAttachFragment() {
        Log.v(TAG, "startAttachFragment");

        Uri saveUri = getRequestedSaveUri();
        AttachType attachType = mCameraContext.getCameraSettings().isAttachVideoMode()
                ? AttachType.VIDEO : AttachType.IMAGE;
        // Settings and engine reads happen outside the lock. contentData must be non-null, because
        // setData dereferences it.
        ContentData contentData = mCameraContext.getEngine().getLastContentData();

        synchronized (mAttachFragmentLock) {
            // Data is set before the commit so the new fragment finds a populated view model.
            // LiveData.setValue requires the main thread, so this method must be called from it.
            mAttachViewModel.setData(attachType, saveUri, contentData);

            FragmentManager fragmentManager = mCameraContext.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace swaps out whatever fragment the attach layout holds, and addToBackStack lets
            // Back pop it. commitAllowingStateLoss still commits after the activity state is
            // saved, but the transaction can then be lost if the state is restored.
            transaction.replace(R.id.attach_layout, new AttachFragment());
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Stores 1 for image or secure image capture, 2 for video capture and 0 otherwise. action must
     * be non-null, since a switch on a null String throws.
     */
    void updateAttachMode(String action) {
        // Refreshes the permission first, so isLocationPermissionGranted reflects this caller as
        // soon as the mode changes.
        updateCallingPackageHasLocationPermission();
        switch (action) {
            case MediaStore.ACTION_IMAGE_CAPTURE:
            case MediaStore.ACTION_IMAGE_CAPTURE_SECURE:
                mCameraContext.getCameraSettings().setAttachMode(1);
                break;
            case MediaStore.ACTION_VIDEO_CAPTURE:
                mCameraContext.getCameraSettings().setAttachMode(2);
                break;
            default:
                mCameraContext.getCameraSettings().setAttachMode(0);
                break;
        }
    }

    private void checkExtraDurationLimit() {
        if (!mCameraContext.getIntent().hasExtra(MediaStore.EXTRA_DURATION_LIMIT)) {
            Log.v(TAG, "No EXTRA_DURATION_LIMIT");
            return;
        }

        // hasExtra has already confirmed the key, so the result is the caller's value. A non-int
        // value still yields Bundle's default of 0.
        int durationLimitInSec = mMyExtras.getInt(MediaStore.EXTRA_DURATION_LIMIT);

        Log.d(TAG, "checkExtraDurationLimit. duration limit : " + durationLimitInSec);

        setRequestedRecordingDurationLimit(durationLimitInSec);
    }

    /**
     * The resolution flag is raised when either camera's resolution is given, or when
     * EXTRA_VIDEO_QUALITY equals LOW_QUALITY. For example, quality 0 with no resolution strings
     * falls back to both feature minimum resolutions and fixes them. Quality 1 alone fixes
     * nothing. Unset numeric extras pass into the profile as NO_VALUE.
     */
    private void checkExtraMediaRecorderProfileInfo() {
        int videoQuality = mMyExtras.getInt(MediaStore.EXTRA_VIDEO_QUALITY, NO_VALUE);
        int videoEncoder = mMyExtras.getInt(KEY_VIDEO_ENCODER, NO_VALUE);
        int videoBitrate = mMyExtras.getInt(KEY_VIDEO_BITRATE, NO_VALUE);
        int videoFps = mMyExtras.getInt(KEY_VIDEO_FPS, NO_VALUE);
        int outputFormat = mMyExtras.getInt(KEY_OUTPUT_FORMAT, NO_VALUE);
        int audioEncoder = mMyExtras.getInt(KEY_AUDIO_ENCODER, NO_VALUE);
        int audioBitrate = mMyExtras.getInt(KEY_AUDIO_BITRATE, NO_VALUE);
        int audioChannels = mMyExtras.getInt(KEY_AUDIO_CHANNEL, NO_VALUE);
        int audioSamplingRate = mMyExtras.getInt(KEY_AUDIO_SAMPLING_RATE, NO_VALUE);
        int fileSizeInterval = mMyExtras.getInt(KEY_FILE_SIZE_INTERVAL, NO_VALUE);
        int backVideoResolution = Resolution.getId(mMyExtras.getString(KEY_BACK_VIDEO_RESOLUTION));
        int frontVideoResolution = Resolution.getId(mMyExtras.getString(KEY_FRONT_VIDEO_RESOLUTION));

        if (backVideoResolution != NO_VALUE || frontVideoResolution != NO_VALUE
                || videoQuality == LOW_QUALITY) {
            mIsVideoResolutionRequested = true;
        }

        // The fallbacks feed the fixed-resolution settings below only when the flag is set;
        // otherwise they appear in the log alone.
        if (backVideoResolution == NO_VALUE) {
            backVideoResolution = Resolution.getId(Feature.get(StringTag.BACK_CAMERA_RECORDING_MIN_RESOLUTION));
        }

        if (frontVideoResolution == NO_VALUE) {
            frontVideoResolution = Resolution.getId(Feature.get(
                    StringTag.FRONT_CAMERA_RECORDING_MIN_RESOLUTION));
        }

        if (mIsVideoResolutionRequested) {
            mCameraContext.getCameraSettings().setAttachBackVideoFixedResolution(backVideoResolution);
            mCameraContext.getCameraSettings().setAttachFrontVideoFixedResolution(frontVideoResolution);
        }

        Log.d(TAG, "checkExtraMediaRecorderProfileInfo. videoEncoder : " + videoEncoder + ", videoBitrate : "
                + videoBitrate + ", videoFps : " + videoFps + ", outputFormat : " + outputFormat
                + ", audioEncoder : " + audioEncoder + ", audioBitrate : " + audioBitrate
                + ", audioChannels : " + audioChannels + ", audioSamplingRate : " + audioSamplingRate
                + ", fileSizeInterval : " + fileSizeInterval + ", backVideoResolution : "
                + backVideoResolution + ", frontVideoResolution : " + frontVideoResolution);

        setRequestedMediaRecorderProfile(new RequestedMediaProfile(audioBitrate, audioChannels, audioEncoder,
                audioSamplingRate, fileSizeInterval, outputFormat, videoBitrate, videoEncoder, videoFps));
    }

    private void checkExtraOutput() {
        if (!mCameraContext.getIntent().hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Log.v(TAG, "No EXTRA_OUTPUT");
            return;
        }

        Uri saveUri = mMyExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
        // A present key holding a null or non-Uri value leaves the save URI null.
        if (saveUri != null) {
            setRequestedSaveUri(saveUri);
        }

        Log.d(TAG, "checkExtraOutput. saveUri : " + saveUri);
    }

    private void checkExtraSizeLimit() {
        // Only a positive limit is stored. A value of 0 or less, or a missing key, keeps
        // NOT_REQUESTED (-1).
        if (mCameraContext.getIntent().hasExtra(MediaStore.EXTRA_SIZE_LIMIT)
                && mMyExtras.getLong(MediaStore.EXTRA_SIZE_LIMIT) > 0) {
            setRequestedRecordingSizeLimit(mMyExtras.getLong(MediaStore.EXTRA_SIZE_LIMIT));
        } else {
            Log.v(TAG, "No EXTRA_SIZE_LIMIT");
        }
    }

    private void initialize(String action) {
        // A launch without an action parses no extras, so every requested value keeps its default.
        if (action == null) {
            return;
        }
        switch (action) {
            case MediaStore.ACTION_IMAGE_CAPTURE:
            case MediaStore.ACTION_IMAGE_CAPTURE_SECURE:
                Log.v(TAG, "initialize - Image capture intent");
                if (mMyExtras != null) {
                    checkExtraOutput();

                    // Sends a fixed analytics event when the caller sets the mms flag. Both
                    // capture branches share this behaviour.
                    if (mMyExtras.getBoolean(KEY_MODE_MMS, false)) {
                        SamsungAnalyticsLogUtil.sendSALog("7001",
                                "3");
                    }
                }
                break;

            case MediaStore.ACTION_VIDEO_CAPTURE:
                Log.v(TAG, "initialize - Video capture intent");
                if (mMyExtras != null) {
                    // Video capture parses the profile, then the size limit, then the duration
                    // limit, then the output URI. Each step writes a separate field, so none of
                    // them depends on another.
                    checkExtraMediaRecorderProfileInfo();
                    checkExtraSizeLimit();
                    checkExtraDurationLimit();
                    checkExtraOutput();

                    if (mMyExtras.getBoolean(KEY_MODE_MMS, false)) {
                        SamsungAnalyticsLogUtil.sendSALog("7001",
                                "3");
                    }
                }
                break;
        }
    }

    private boolean isCallingPackageHasLocationPermission() {
        Log.d(TAG, "mIsCallingPackageHasLocationPermission : "
                + mIsCallingPackageHasLocationPermission);

        return mIsCallingPackageHasLocationPermission;
    }

    private void updateCallingPackageHasLocationPermission() {
        String callingPackage = mCameraContext.getActivity().getCallingPackage();
        // getCallingPackage is null unless the activity was started for a result. In that case the
        // previous cached value is kept.
        if (callingPackage == null) return;

        mIsCallingPackageHasLocationPermission = PermissionUtils.hasPermissions(
                mCameraContext.getContext(), callingPackage, PermissionUtils.LOCATION_PERMISSION);

        Log.d(TAG, "updateCallingPackageHasLocationPermission : "
                + mIsCallingPackageHasLocationPermission);
    }


}
