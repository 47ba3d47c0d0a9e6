/*
 * Reads the launching intent of an image, video or motion-photo capture request once, at
 * construction, and keeps what the caller asked for: a save URI the caller may write to, recording
 * size and duration limits, and a media recorder profile with optional fixed video resolutions.
 * Other camera code reads these values through the getters. updateAttachMode maps the action to
 * the ATTACH_MODE setting and refreshes the caller's location permission. After a capture,
 * startAttachFragment stores the result in the shared AttachViewModel and then either sets the
 * activity result and finishes, or shows an AttachFragment for review. While that fragment is
 * present, key, focus and recreate events are forwarded to it.
 */
package com.sec.android.app.camera.attach;

import app.feature.ConfigHolder;

import app.feature2.CameraFeatureKey;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.PermissionUtils;

import java.util.Optional;

/**
 * Holds the per-launch attach state. Every field is filled from the launching intent during
 * construction, except those set later through the setters and updateAttachMode.
 */
public class AttachModeManagerImpl implements AttachModeManager {
    private static final String TAG = "AttachModeManager";
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    /**
     * Serializes the fragment lookup in getAttachFragment with the fragment transaction in
     * startAttachFragment, so a lookup never runs in the middle of a commit made from another
     * thread.
     */
    private final Object mAttachFragmentLock = new Object();
    /**
     * Both limits stay -1 unless a video capture intent with extras supplies them; getters hand -1
     * back to mean that no limit was requested.
     */
    private int mRequestedRecordingDurationLimit = -1;
    private long mRequestedRecordingSizeLimit = -1;
    /**
     * Stays null unless the action is video capture and the intent carries extras.
     */
    private RequestedMediaRecorderProfile mRequestedMediaRecorderProfile = null;
    private AttachViewModel mAttachViewModel;
    private Uri mRequestedSaveUri = null;
    /**
     * Null when the intent has no extras. The check methods, other than checkSkipAttachReview,
     * dereference it without a test, so initialize only calls them after its own null check.
     */
    private Bundle mMyExtras;
    private boolean mIsVideoSavedOnRequestedUri = false;
    private boolean mIsCallingPackageHasLocationPermission = false;
    private boolean mIsVideoResolutionRequested = false;
    /**
     * Preview layout rectangle captured when the review fragment opens, so the preview can be laid
     * out the same way again afterwards.
     */
    private Rect mPreviousPreviewRect;
    private boolean mIsMotionPhotoCapture = false;
    /**
     * Left false when the intent has no extras.
     */
    private boolean mIsSkipAttachReview;
    private static final int HIGH_QUALITY = 1;
    private static final int LOW_QUALITY = 0;
    private static final int NOT_REQUESTED = -1;
    private static final int NO_VALUE = -1;
    /**
     * Extra keys read by checkExtraMediaRecorderProfileInfo; the two resolution keys hold strings
     * and the others hold ints.
     */
    private static final String KEY_BACK_VIDEO_RESOLUTION = "back_video_size";
    private static final String KEY_FRONT_VIDEO_RESOLUTION = "front_video_size";
    private static final String KEY_AUDIO_BITRATE = "audio_bitrate";
    private static final String KEY_AUDIO_CHANNEL = "audio_channel";
    private static final String KEY_AUDIO_ENCODER = "audio_encoder";
    private static final String KEY_AUDIO_SAMPLING_RATE = "audio_sampling_rate";
    private static final String KEY_FILE_SIZE_INTERVAL = "file_size_interval";
    private static final String KEY_OUTPUT_FORMAT = "output_format";
    private static final String KEY_VIDEO_BITRATE = "video_bitrate";
    private static final String KEY_VIDEO_ENCODER = "video_encoder";
    private static final String KEY_VIDEO_FPS = "video_fps";

    /**
     * Static helper used by the lambda in onWindowFocusChanged.
     */
    private static void notifyWindowFocusChanged(boolean hasFocus, AttachFragment attachFragment) {
        attachFragment.onWindowFocusChanged(hasFocus);
    }

    /**
     * mMyExtras must be set before initialize runs, because every check method reads it.
     */
    public AttachModeManagerImpl(CameraContext cameraContext, Engine engine) {
        this.mCameraContext = cameraContext;
        this.mEngine = engine;
        this.mMyExtras = this.mCameraContext.getActivity().getIntent().getExtras();
        initialize(this.mCameraContext.getActivity().getIntent().getAction());
        // A provider scoped to the activity returns the same AttachViewModel instance across
        // recreation, so the data stored by startAttachFragment outlives configuration changes.
        this.mAttachViewModel = new ViewModelProvider(this.mCameraContext.getActivity(), new AttachViewModel.AttachViewModelFactory()).get(AttachViewModel.class);
    }

    /**
     * Two-stage string switch. The first switch picks a case by hashCode and then confirms it with
     * equals; the second switch acts on the result. The value 65535 matches no case in the second
     * switch, so an unknown action (or a hash collision) only reaches checkSkipAttachReview.
     */
    private void initialize(String action) {
        char c;
        switch (action.hashCode()) {
            case 701083699:
                if (action.equals("android.media.action.VIDEO_CAPTURE")) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case -1959656566:
                if (action.equals("android.provider.action.MOTION_PHOTO_CAPTURE")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1960745709:
                if (action.equals("android.media.action.IMAGE_CAPTURE")) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -1368057396:
                if (action.equals("android.provider.action.MOTION_PHOTO_CAPTURE_SECURE")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1658348509:
                if (action.equals("android.media.action.IMAGE_CAPTURE_SECURE")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // The checks differ by action. Motion photo reads the output extra and falls back to the
        // clip data. Image reads only the output extra. Video reads the profile, the size limit,
        // the duration limit and then the output extra.
        switch (c) {
            case 0:
            case 1:
                Log.i(TAG, "initialize : motion photo capture intent");
                Bundle bundle = this.mMyExtras;
                if (bundle != null) {
                    checkExtraOutput();
                }
                // This runs even without extras, because checkClipData reads the intent's clip
                // data, not the extras. It is reached only when no writable URI came from the
                // output extra.
                if (this.mRequestedSaveUri == null) {
                    checkClipData();
                    break;
                }
                break;
            case 2:
            case 3:
                Log.i(TAG, "initialize : Image capture intent");
                Bundle bundle2 = this.mMyExtras;
                if (bundle2 != null) {
                    checkExtraOutput();
                    break;
                }
                break;
            case 4:
                Log.i(TAG, "initialize : Video capture intent");
                Bundle bundle3 = this.mMyExtras;
                if (bundle3 != null) {
                    checkExtraMediaRecorderProfileInfo();
                    checkExtraSizeLimit();
                    checkExtraDurationLimit();
                    checkExtraOutput();
                    break;
                }
                break;
        }
        // Runs for every action, including unknown ones.
        checkSkipAttachReview();
    }

    private void checkSkipAttachReview() {
        if (this.mMyExtras == null) {
            return;
        }
        this.mIsSkipAttachReview = this.mMyExtras.getBoolean("skip_attach_review", false);
        Log.d(TAG, "checkSkipAttachReview : isSkipAttachReview = " + this.mIsSkipAttachReview);
    }

    private void checkExtraSizeLimit() {
        // A size limit of zero or below counts as absent, so the field stays -1. For example,
        // sizeLimit 0 logs "No EXTRA_SIZE_LIMIT" and leaves -1.
        if (!this.mCameraContext.getActivity().getIntent().hasExtra("android.intent.extra.sizeLimit") || this.mMyExtras.getLong("android.intent.extra.sizeLimit") <= 0) {
            Log.v(TAG, "No EXTRA_SIZE_LIMIT");
        } else {
            setRequestedRecordingSizeLimit(this.mMyExtras.getLong("android.intent.extra.sizeLimit"));
        }
    }

    private void checkExtraDurationLimit() {
        // Any duration value present in the extras is stored as given, without a range check.
        if (!this.mCameraContext.getActivity().getIntent().hasExtra("android.intent.extra.durationLimit")) {
            Log.v(TAG, "No EXTRA_DURATION_LIMIT");
            return;
        }
        Log.d(TAG, "checkExtraDurationLimit. duration limit : " + this.mMyExtras.getInt("android.intent.extra.durationLimit"));
        setRequestedRecordingDurationLimit(this.mMyExtras.getInt("android.intent.extra.durationLimit"));
    }

    private void checkExtraOutput() {
        // Presence is tested on the intent, but the value is read from the cached extras bundle.
        if (!this.mCameraContext.getActivity().getIntent().hasExtra("output")) {
            Log.v(TAG, "No EXTRA_OUTPUT");
            return;
        }
        Uri saveUri = (Uri) this.mMyExtras.getParcelable("output");
        // The URI is kept only when it is non-null and the caller holds a write grant on it.
        // Otherwise mRequestedSaveUri stays null and the result is returned through the content
        // URI instead.
        if (saveUri != null && isWritableByCallingPackage(saveUri)) {
            setRequestedSaveUri(saveUri);
        }
        Log.d(TAG, "checkExtraOutput. saveUri : " + saveUri);
    }

    /**
     * Resolves the calling package to its uid and asks the context whether that uid holds a write
     * URI permission on the URI. It returns false when no calling package is known, for example
     * when the activity was not started for a result, and when the package cannot be found.
     */
    private boolean isWritableByCallingPackage(Uri uri) {
        String callingPackage = this.mCameraContext.getActivity().getCallingPackage();
        if (callingPackage == null) {
            Log.w(TAG, "isWritableByCallingPackage : no calling package");
            return false;
        }
        try {
            int callingUid = this.mCameraContext.getContext().getPackageManager().getPackageUid(callingPackage, 0);
            boolean writable = this.mCameraContext.getContext().checkUriPermission(uri, -1, callingUid, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == PackageManager.PERMISSION_GRANTED;
            if (!writable) {
                Log.w(TAG, "isWritableByCallingPackage : calling package has no write access to " + uri);
            }
            return writable;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "isWritableByCallingPackage : calling package not found");
            return false;
        }
    }

    /**
     * Builds the recorder profile from optional int extras, each defaulting to -1. It also decides
     * whether fixed video resolutions were requested, and if so stores them in the camera
     * settings.
     */
    private void checkExtraMediaRecorderProfileInfo() {
        int videoQuality = this.mMyExtras.getInt("android.intent.extra.videoQuality", -1);
        int videoEncoder = this.mMyExtras.getInt(KEY_VIDEO_ENCODER, -1);
        int videoBitrate = this.mMyExtras.getInt(KEY_VIDEO_BITRATE, -1);
        int videoFps = this.mMyExtras.getInt(KEY_VIDEO_FPS, -1);
        int outputFormat = this.mMyExtras.getInt(KEY_OUTPUT_FORMAT, -1);
        int audioEncoder = this.mMyExtras.getInt(KEY_AUDIO_ENCODER, -1);
        int audioBitrate = this.mMyExtras.getInt(KEY_AUDIO_BITRATE, -1);
        int audioChannels = this.mMyExtras.getInt(KEY_AUDIO_CHANNEL, -1);
        int audioSamplingRate = this.mMyExtras.getInt(KEY_AUDIO_SAMPLING_RATE, -1);
        int fileSizeInterval = this.mMyExtras.getInt(KEY_FILE_SIZE_INTERVAL, -1);
        // A resolution id of -1 is treated as "not given", both here and in the fallback below.
        int backVideoResolution = Resolution.getId(this.mMyExtras.getString(KEY_BACK_VIDEO_RESOLUTION));
        int frontVideoResolution = Resolution.getId(this.mMyExtras.getString(KEY_FRONT_VIDEO_RESOLUTION));
        // Resolutions count as requested when either side names one, or when videoQuality is 0
        // (the value of LOW_QUALITY). For example, quality 1 with no size strings leaves the flag
        // false.
        if (backVideoResolution != -1 || frontVideoResolution != -1 || videoQuality == 0) {
            this.mIsVideoResolutionRequested = true;
        }
        // Falls back to the configured minimum recording resolution for each side the caller did
        // not name. Example: back given, front missing, so front becomes the configured front
        // minimum.
        if (backVideoResolution == -1) {
            backVideoResolution = Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION));
        }
        if (frontVideoResolution == -1) {
            frontVideoResolution = Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_MIN_RESOLUTION));
        }
        // Settings are written only when a resolution was requested; otherwise the stored fixed
        // resolutions are left untouched.
        if (this.mIsVideoResolutionRequested) {
            this.mCameraContext.getCameraSettings().set(CameraSettings.Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, backVideoResolution);
            this.mCameraContext.getCameraSettings().set(CameraSettings.Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, frontVideoResolution);
        }
        Log.d(TAG, "checkExtraMediaRecorderProfileInfo. videoEncoder : " + videoEncoder + ", videoBitrate : " + videoBitrate + ", videoFps : " + videoFps + ", outputFormat : " + outputFormat + ", audioEncoder : " + audioEncoder + ", audioBitrate : " + audioBitrate + ", audioChannels : " + audioChannels + ", audioSamplingRate : " + audioSamplingRate + ", fileSizeInterval : " + fileSizeInterval + ", backVideoResolution : " + backVideoResolution + ", frontVideoResolution : " + frontVideoResolution);
        // A profile is always created here, even when every field is -1.
        setRequestedMediaRecorderProfile(new RequestedMediaProfile(audioBitrate, audioChannels, audioEncoder, audioSamplingRate, fileSizeInterval, outputFormat, videoBitrate, videoEncoder, videoFps));
    }

    /**
     * Only the first clip data item is used, and only when its URI is writable by the caller.
     */
    private void checkClipData() {
        Uri saveUri;
        Intent intent = this.mCameraContext.getActivity().getIntent();
        if (intent.getClipData() == null) {
            Log.w(TAG, "checkClipData : No clip data");
            return;
        }
        ClipData.Item clipDataItem = intent.getClipData().getItemAt(0);
        if (clipDataItem != null) {
            saveUri = clipDataItem.getUri();
        } else {
            saveUri = null;
        }
        if (saveUri != null && isWritableByCallingPackage(saveUri)) {
            setRequestedSaveUri(saveUri);
        }
        Log.d(TAG, "checkClipData. saveUri : " + saveUri);
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean isAttachFragmentVisible() {
        // Looks the fragment up twice; it returns false when the container is empty or holds
        // another fragment type.
        return getAttachFragment() != null && getAttachFragment().isVisible();
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AttachFragment attachFragment = getAttachFragment();
        if (attachFragment == null) {
            return false;
        }
        return attachFragment.onKeyDown(keyCode, event);
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AttachFragment attachFragment = getAttachFragment();
        if (attachFragment == null) {
            return false;
        }
        return attachFragment.onKeyUp(keyCode, event);
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void prepareRecreate() {
        if (getAttachFragment() != null) {
            getAttachFragment().prepareRecreate();
        }
    }

    /**
     * Returns whatever fragment occupies fragment_layout, but only when it is an AttachFragment;
     * otherwise it returns null.
     */
    private AttachFragment getAttachFragment() {
        synchronized (this.mAttachFragmentLock) {
            Fragment fragment = this.mCameraContext.getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            if (fragment instanceof AttachFragment) {
                return (AttachFragment) fragment;
            }
            return null;
        }
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void startAttachFragment(ContentData contentData) {
        Log.i(TAG, "startAttachFragment");
        Uri requestedSaveUri = getRequestedSaveUri();
        // Video or image is decided by the current settings, not by the launching action.
        AttachModeManager.AttachType attachType = this.mCameraContext.getCameraSettings().isAttachVideoMode() ? AttachModeManager.AttachType.VIDEO : AttachModeManager.AttachType.IMAGE;
        this.mAttachViewModel.setData(attachType, requestedSaveUri, contentData);
        // The skip-review path builds a controller for the type, sets the activity result and
        // finishes the activity. No fragment is shown and the preview rectangle is not saved.
        if (this.mIsSkipAttachReview) {
            AttachControllerFactory.create(this.mCameraContext, this.mAttachViewModel, attachType).setActivityResult();
            this.mCameraContext.getActivity().finish();
            return;
        }
        // The rectangle is saved only while the camera is running; otherwise the earlier value is
        // kept.
        if (this.mCameraContext.isRunning()) {
            this.mPreviousPreviewRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
        }
        synchronized (this.mAttachFragmentLock) {
            FragmentTransaction transaction = this.mCameraContext.getActivity().getSupportFragmentManager().beginTransaction();
            // Only the pop-exit transition is animated; the enter, exit and pop-enter transitions
            // use no animation.
            transaction.setCustomAnimations(0, 0, 0, R.anim.attach_fragment_exit);
            transaction.replace(R.id.fragment_layout, new AttachFragment(), "attachFragment");
            // Adding to the back stack lets a back press pop the review and return to the camera
            // preview.
            transaction.addToBackStack("attachFragment");
            // Allowing state loss means the commit does not throw if it happens after the
            // activity's state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean isAttachMotionPhotoCapture() {
        return this.mIsMotionPhotoCapture;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void setVideoSavedOnRequestedUri(boolean video_result) {
        this.mIsVideoSavedOnRequestedUri = video_result;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean isLocationPermissionGranted() {
        // ATTACH_MODE 0 is what updateAttachMode sets for an action that is not a capture request.
        // In that case location is allowed without checking any caller.
        return this.mCameraContext.getCameraSettings().get(CameraSettings.Key.ATTACH_MODE) == 0 || isCallingPackageHasLocationPermission();
    }

    private boolean isCallingPackageHasLocationPermission() {
        Log.d(TAG, "mIsCallingPackageHasLocationPermission : " + this.mIsCallingPackageHasLocationPermission);
        return this.mIsCallingPackageHasLocationPermission;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public Rect getPreviousPreviewRect() {
        return this.mPreviousPreviewRect;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void setPreviousPreviewRect(Rect previewRect) {
        this.mPreviousPreviewRect = previewRect;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean isVideoSavedOnRequestedUri() {
        return this.mIsVideoSavedOnRequestedUri;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void retryAttachVideoRecording() {
        this.mEngine.getRecordingManager().retryAttachVideoRecording();
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public boolean isVideoResolutionRequested() {
        return this.mIsVideoResolutionRequested;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void updateAttachMode(String action) {
        updateCallingPackageHasLocationPermission();
        // Starting at 65535 means that a hash match whose equals check fails falls to the default
        // branch and sets mode 0.
        char c = 65535;
        switch (action.hashCode()) {
            case 701083699:
                if (action.equals("android.media.action.VIDEO_CAPTURE")) {
                    c = 3;
                    break;
                }
                break;
            case -1959656566:
                if (action.equals("android.provider.action.MOTION_PHOTO_CAPTURE")) {
                    c = 1;
                    break;
                }
                break;
            case -1960745709:
                if (action.equals("android.media.action.IMAGE_CAPTURE")) {
                    c = 2;
                    break;
                }
                break;
            case -1368057396:
                if (action.equals("android.provider.action.MOTION_PHOTO_CAPTURE_SECURE")) {
                    c = 0;
                    break;
                }
                break;
            case -1658348509:
                if (action.equals("android.media.action.IMAGE_CAPTURE_SECURE")) {
                    c = 4;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
            case 1:
                // This method never clears the flag again, so it stays true for the life of this
                // instance.
                this.mIsMotionPhotoCapture = true;
                this.mCameraContext.getCameraSettings().set(CameraSettings.Key.ATTACH_MODE, 1);
                return;
            case 2:
            case 4:
                this.mCameraContext.getCameraSettings().set(CameraSettings.Key.ATTACH_MODE, 1);
                return;
            case 3:
                this.mCameraContext.getCameraSettings().set(CameraSettings.Key.ATTACH_MODE, 2);
                return;
            default:
                this.mCameraContext.getCameraSettings().set(CameraSettings.Key.ATTACH_MODE, 0);
                return;
        }
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void updateIntentForAttachMode() {
        if (this.mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            this.mCameraContext.getActivity().getIntent().putExtra("camerafacing", "front");
        } else {
            this.mCameraContext.getActivity().getIntent().putExtra("camerafacing", "back");
        }
        if (this.mCameraContext.getCameraSettings().isAttachVideoMode()) {
            this.mCameraContext.getActivity().getIntent().putExtra("previous_mode", "Video");
        } else {
            this.mCameraContext.getActivity().getIntent().putExtra("previous_mode", "Photo");
        }
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public void onWindowFocusChanged(boolean hasFocus) {
        // Forwards focus changes only while an AttachFragment is present; otherwise it does
        // nothing.
        Optional.ofNullable(getAttachFragment()).ifPresent(attachFragment -> notifyWindowFocusChanged(hasFocus, attachFragment));
    }

    private void updateCallingPackageHasLocationPermission() {
        // The package checked is always the caller, which receives the result. With a save URI
        // whose authority or provider cannot be resolved, or when no package is known, the
        // previous flag is left unchanged.
        if (this.mRequestedSaveUri != null) {
            String authority = this.mRequestedSaveUri.getAuthority();
            if (authority == null) {
                return;
            }
            ProviderInfo info = this.mCameraContext.getContext().getPackageManager().resolveContentProvider(authority, 0);
            if (info == null) {
                return;
            }
        }
        String callingPackageName = this.mCameraContext.getActivity().getCallingPackage();
        if (callingPackageName != null) {
            // Recomputed on each call. The result is cached for isLocationPermissionGranted, which
            // only reads the flag.
            this.mIsCallingPackageHasLocationPermission = PermissionUtils.hasLocationPermissions(this.mCameraContext.getApplicationContext(), callingPackageName);
            Log.d(TAG, "updateCallingPackageHasLocationPermission : " + this.mIsCallingPackageHasLocationPermission);
        }
    }

    private void setRequestedRecordingSizeLimit(long fileSizeLimit) {
        this.mRequestedRecordingSizeLimit = fileSizeLimit;
    }

    private void setRequestedRecordingDurationLimit(int durationLimitInSeconds) {
        this.mRequestedRecordingDurationLimit = durationLimitInSeconds;
    }

    private void setRequestedMediaRecorderProfile(RequestedMediaRecorderProfile recorderProfile) {
        this.mRequestedMediaRecorderProfile = recorderProfile;
    }

    private void setRequestedSaveUri(Uri uri) {
        this.mRequestedSaveUri = uri;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public long getRequestedRecordingSizeLimit() {
        return this.mRequestedRecordingSizeLimit;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public int getRequestedRecordingDurationLimit() {
        // Returns -1 when the intent carried no duration limit.
        return this.mRequestedRecordingDurationLimit;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public RequestedMediaRecorderProfile getRequestedMediaRecorderProfile() {
        // Returns null unless the launch was a video capture with extras.
        return this.mRequestedMediaRecorderProfile;
    }

    @Override // com.sec.android.app.camera.interfaces.AttachModeManager
    public Uri getRequestedSaveUri() {
        // Returns null unless the caller supplied a URI it can write to.
        return this.mRequestedSaveUri;
    }

    /**
     * Immutable snapshot of the requested recorder values; any field holding -1 was not supplied
     * by the caller.
     */
    public static class RequestedMediaProfile implements AttachModeManager.RequestedMediaRecorderProfile {
        private final int mAudioBitrate;
        private final int mAudioChannels;
        private final int mAudioEncoder;
        private final int mAudioSamplingRate;
        private final int mFileSizeIntervalInKb;
        private final int mOutputFormat;
        /**
         * The bitrate is stored as a long, widened from the int constructor argument.
         */
        private final long mVideoBitrate;
        private final int mVideoEncoder;
        private final int mVideoFrameRate;

        public RequestedMediaProfile(int audioBitrate, int audioChannels, int audioEncoder, int audioSamplingRate, int fileSizeIntervalInBytes, int outputFormat, int videoBitrate, int videoEncoder, int videoFrameRate) {
            this.mAudioBitrate = audioBitrate;
            this.mAudioChannels = audioChannels;
            this.mAudioEncoder = audioEncoder;
            this.mAudioSamplingRate = audioSamplingRate;
            // Integer division truncates toward zero, so 1500 bytes gives 1 KB. The "not
            // requested" value -1 is kept as is.
            this.mFileSizeIntervalInKb = fileSizeIntervalInBytes == NO_VALUE ? NO_VALUE : fileSizeIntervalInBytes / 1024;
            this.mOutputFormat = outputFormat;
            this.mVideoBitrate = videoBitrate;
            this.mVideoEncoder = videoEncoder;
            this.mVideoFrameRate = videoFrameRate;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getAudioBitrate() {
            return this.mAudioBitrate;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getAudioChannels() {
            return this.mAudioChannels;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getAudioEncoder() {
            return this.mAudioEncoder;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getAudioSamplingRate() {
            return this.mAudioSamplingRate;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getFileSizeInterval() {
            return this.mFileSizeIntervalInKb;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getOutputFormat() {
            return this.mOutputFormat;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public long getVideoBitrate() {
            return this.mVideoBitrate;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getVideoEncoder() {
            return this.mVideoEncoder;
        }

        @Override // com.sec.android.app.camera.interfaces.AttachModeManager.RequestedMediaRecorderProfile
        public int getVideoFrameRate() {
            return this.mVideoFrameRate;
        }
    }
}
