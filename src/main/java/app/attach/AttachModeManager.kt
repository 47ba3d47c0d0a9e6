/*
 * Reads the launching intent once, at construction, to learn the requested output URI, the video
 * recorder settings and limits, and the skip-review flag; later it starts the review for a
 * captured item. Image and motion-photo actions read EXTRA_OUTPUT, and motion photo falls back to
 * the first clip-data item. Video capture also fills profile, sizeLimit and durationLimit, and may
 * write fixed resolutions into camera settings. startAttachFragment fills the shared
 * AttachViewModel, then either confirms at once and finishes, or puts an AttachFragment on the
 * back stack. A rejected output URI cancels and finishes the activity during construction.
 */
package app.attach

import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.camera.control.CameraSession
import app.feature2.CameraFeatureKey
import feature.FeatureChecker
import app.camera.settings.MediaType2
import com.sec.android.app.camera.interfaces.Resolution
import app.camera.settings.SettingKey
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.engine.CommonEngine
import aeaf.ContentData
import util.CameraStateMapper

/**
 * Manages the state and logic for the "attach" or "review" mode in the camera app.
 *
 * This class handles scenarios where the camera is invoked with an intent to capture and
 * return media (e.g., `ACTION_IMAGE_CAPTURE`, `ACTION_VIDEO_CAPTURE`). It parses intent
 * extras and starts the `AttachFragment` for user review.
 *
 * Responsibilities include:
 * - Parsing intent extras for media parameters (e.g., video recording limits).
 * - Managing the `AttachViewModel` which holds the captured media data.
 * - Starting the `AttachFragment` for user confirmation or cancellation.
 *
 * @param activity The [Camera] activity instance that owns this manager.
 */
class AttachModeManager(private val activity: Camera, engine: CommonEngine) {
    /**
     * findAttachFragment and startAttachFragment both synchronize on this object, so a fragment
     * lookup never interleaves with building and committing the transaction.
     */
    private val lock = Any()
    /**
     * Read once here. When null, every extra-based step below is skipped, including the output URI
     * and skip flag.
     */
    private val extras = activity.intent.extras

    private val attachCallback: CameraSession = engine
    private val viewModel: AttachViewModel
    /**
     * Set to the preview rectangle in startAttachFragment only when the activity needs it, before
     * the fragment transaction.
     */
    var savedRect: Rect? = null
    /**
     * Defaults to false. canUseLocation consults it only when ATTACH_MODE is not 0.
     */
    var hasLocationPermission: Boolean = false

    /**
     * Read from the "skip_attach_review" extra for any action. When true, startAttachFragment
     * confirms directly and no review screen is shown.
     */
    var skipAttachReview: Boolean = false

    // recorder profile information
    var durationLimit: Int = -1
    /**
     * -1 means not requested. sizeLimit is taken only when the extra is present and positive, so a
     * limit of 0 leaves -1. durationLimit is taken whenever the extra is present, whatever its
     * value.
     */
    var sizeLimit: Long = -1
    /**
     * Built only for a video capture intent that carries extras. Otherwise it stays null.
     */
    var profile: CameraCallback? = null

    /**
     * Written only through setRequestedSaveUri, so it holds either null or a URI that passed
     * isValidOutput.
     */
    private var saveUri: Uri? = null
    var isMotionPhoto: Boolean = false
    /**
     * True when the caller asked for a specific back or front size, or passed videoQuality 0.
     */
    var hasFixedResolution: Boolean = false
    var isAttachPending: Boolean = false

    /**
     * Initializes the manager and parses intent extras based on the requested capture action.
     */
    init {
        // With no action nothing is parsed by action, but the skip flag and view model are still
        // set up below.
        val intentCategory: String? = activity.intent.action
        if (intentCategory != null) {
            when (intentCategory) {
                "android.media.action.IMAGE_CAPTURE", "android.media.action.IMAGE_CAPTURE_SECURE" -> {
                    Log.i(TAG, "initialize : Image capture intent")
                    if (extras != null) {
                        checkExtraOutput()
                    }
                }
                "android.provider.action.MOTION_PHOTO_CAPTURE", "android.provider.action.MOTION_PHOTO_CAPTURE_SECURE" -> {
                    Log.i(TAG, "initialize : motion photo capture intent")
                    if (extras != null) {
                        checkExtraOutput()
                    }
                    // Clip data is consulted only when EXTRA_OUTPUT did not yield a URI, and only
                    // its first item is used.
                    if (saveUri == null) {
                        val clipData = activity.intent.clipData
                        if (clipData == null) {
                            Log.w(TAG, "checkClipData : No clip data")
                        } else {
                            val data: Uri?
                            val item = clipData.getItemAt(0)
                            if (item != null) {
                                data = item.uri
                            } else {
                                data = null
                            }
                            if (data != null) {
                                setRequestedSaveUri(data)
                            }
                            Log.d(TAG, "checkClipData. saveUri : $data")
                        }
                    }
                }
                else -> {
                    if (intentCategory == "android.media.action.VIDEO_CAPTURE") {
                        Log.i(TAG, "initialize : Video capture intent")
                        if (extras != null) {
                            val videoQuality = extras.getInt("android.intent.extra.videoQuality", -1)
                            val videoEncoder = extras.getInt("video_encoder", -1)
                            val videoBitrate = extras.getInt("video_bitrate", -1)
                            val videoFps = extras.getInt("video_fps", -1)
                            val outputFormat = extras.getInt("output_format", -1)
                            val audioEncoder = extras.getInt("audio_encoder", -1)
                            val audioBitrate = extras.getInt("audio_bitrate", -1)
                            val audioChannels = extras.getInt("audio_channel", -1)
                            val audioSamplingRate = extras.getInt("audio_sampling_rate", -1)
                            val fileSizeInterval = extras.getInt("file_size_interval", -1)
                            val backVideoResolution = Resolution.parseResolution(
                                extras.getString("back_video_size")
                            )
                            val frontVideoResolution = Resolution.parseResolution(
                                extras.getString("front_video_size")
                            )
                            // Resolution.parseResolution returns -1 for a missing or unparsed
                            // size, which is what the comparisons test.
                            if (backVideoResolution != -1 || frontVideoResolution != -1 || videoQuality == 0) {
                                hasFixedResolution = true
                            }

                            // A missing size falls back to that camera's minimum recording
                            // resolution feature. For example, with only videoQuality 0, both back
                            // and front are stored as their minima.
                            val fixedBackResolution =
                                if (backVideoResolution == -1) Resolution.parseResolution(
                                    FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_MIN_RESOLUTION)
                                ) else backVideoResolution
                            val fixedFrontResolution =
                                if (frontVideoResolution == -1) Resolution.parseResolution(
                                    FeatureChecker.getString(CameraFeatureKey.FRONT_CAMERA_RECORDING_MIN_RESOLUTION)
                                ) else frontVideoResolution
                            // Both fixed resolutions are written together, so a request naming
                            // only one side still pins the other to its minimum.
                            if (hasFixedResolution) {
                                activity.cameraSettings.setSettingValue(
                                    SettingKey.ATTACH_BACK_VIDEO_FIXED_RESOLUTION,
                                    fixedBackResolution
                                )
                                activity.cameraSettings.setSettingValue(
                                    SettingKey.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION,
                                    fixedFrontResolution
                                )
                            }
                            val sb =
                                StringBuilder("checkExtraMediaRecorderProfileInfo. videoEncoder : ")
                            sb.append(videoEncoder).append(", videoBitrate : ")
                            sb.append(videoBitrate).append(", videoFps : ")
                            sb.append(videoFps).append(", outputFormat : ").append(outputFormat)
                            sb.append(", audioEncoder : ").append(audioEncoder)
                            sb.append(", audioBitrate : ").append(audioBitrate)
                            sb.append(", audioChannels : ").append(audioChannels)
                            sb.append(", audioSamplingRate : ").append(audioSamplingRate)
                            sb.append(", fileSizeInterval : ").append(fileSizeInterval)
                            sb.append(", backVideoResolution : ").append(fixedBackResolution)
                            sb.append(", frontVideoResolution : ").append(fixedFrontResolution)
                            Log.d(TAG, sb.toString())
                            // Every recorder field absent from the extras arrives here as -1.
                            val newProfile = CameraCallback(
                                audioBitrate,
                                audioChannels,
                                audioEncoder,
                                audioSamplingRate,
                                fileSizeInterval,
                                outputFormat,
                                videoBitrate,
                                videoEncoder,
                                videoFps
                            )
                            profile = newProfile
                            // The extra must exist and be greater than 0. getLong returns 0 for a
                            // missing key, and a stored 0 is ignored the same way.
                            if (activity.intent.hasExtra(MediaStore.EXTRA_SIZE_LIMIT) && extras.getLong(
                                    MediaStore.EXTRA_SIZE_LIMIT
                                ) > 0
                            ) {
                                sizeLimit = extras.getLong(MediaStore.EXTRA_SIZE_LIMIT)
                            } else {
                                Log.v(TAG, "No EXTRA_SIZE_LIMIT")
                            }
                            // getInt returns 0 for a missing key, so presence is checked first to
                            // keep the -1 default.
                            if (!activity.intent.hasExtra(MediaStore.EXTRA_DURATION_LIMIT)) {
                                Log.v(TAG, "No EXTRA_DURATION_LIMIT")
                            } else {
                                Log.d(
                                    TAG,
                                    "checkExtraDurationLimit. duration limit : " + extras.getInt(
                                        MediaStore.EXTRA_DURATION_LIMIT
                                    )
                                )
                                durationLimit = extras.getInt(MediaStore.EXTRA_DURATION_LIMIT)
                            }
                            // For video, the output URI is read after the profile and limits.
                            checkExtraOutput()
                        }
                    }
                }
            }
        }

        // Read for every action, even a null one, whenever extras exist. It defaults to false.
        if (extras != null) {
            skipAttachReview = extras.getBoolean("skip_attach_review", false)
            Log.d(
                TAG,
                "checkSkipAttachReview : isSkipAttachReview = " + skipAttachReview
            )
        }

        // Created through AttachViewModelFactory in the activity's store. AttachFragment's later
        // ViewModelProvider lookup on the same activity returns this instance.
        viewModel = ViewModelProvider(activity, AttachViewModelFactory()).get<AttachViewModel>(
            AttachViewModel::class.java
        )
    }

    /**
     * Needs the EXTRA_OUTPUT key to be present. A present key with a null value leaves saveUri
     * unchanged.
     */
    private fun checkExtraOutput() {
        if (!activity.intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Log.v(TAG, "No EXTRA_OUTPUT")
            return
        }
        val uri = if (extras != null) extras.getParcelable<Uri?>(MediaStore.EXTRA_OUTPUT) else null
        if (uri != null) {
            setRequestedSaveUri(uri)
        }
        Log.d(TAG, "checkExtraOutput. saveUri : $uri")
    }

    /**
     * Returns whatever occupies fragment_layout only when it is an AttachFragment. An empty
     * container or any other fragment gives null.
     */
    fun findAttachFragment(): AttachFragment? {
        val fragment: Fragment?
        synchronized(lock) {
            fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_layout)
        }

        if (fragment is AttachFragment) {
            return fragment
        }

        return null
    }

    /**
     * If ATTACH_MODE's effective value is 0, location is always allowed. Any other value allows it
     * only when hasLocationPermission is true.
     */
    fun canUseLocation(): Boolean {
        if (activity.cameraSettings.getEffectiveValue(SettingKey.ATTACH_MODE) != 0) {
            Log.d(
                TAG,
                "mIsCallingPackageHasLocationPermission : " + hasLocationPermission
            )
            if (!hasLocationPermission) {
                return false
            }
        }
        return true
    }

    /**
     * Rejection sets RESULT_CANCELED and finishes the activity while saveUri keeps its earlier
     * value, usually null.
     */
    private fun setRequestedSaveUri(uri: Uri) {
        if (!CameraStateMapper.isValidOutput(activity, uri)) {
            Log.e(TAG, "setRequestedSaveUri : rejected invalid output URI")
            activity.setResult(android.app.Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        saveUri = uri
    }

    fun startAttachFragment(contentData: ContentData) {
        Log.i(TAG, "startAttachFragment")
        val uri = saveUri
        // isAttachModeAlt picks VIDEO; everything else is treated as IMAGE. The URI may be null
        // and is passed through as is.
        val mode =
            if (activity.cameraSettings.isAttachModeAlt()) MediaType2.VIDEO else MediaType2.IMAGE
        viewModel.setAttachment(mode, uri, contentData)

        // Skipping review builds a controller directly, confirms and finishes, so no fragment,
        // transaction or savedRect is involved.
        if (skipAttachReview) {
            AttachMediaController.create(
                activity, viewModel, mode
            ).onConfirm()
            activity.finish()
            return
        }

        if (activity.isPreviewRectNeeded) {
            savedRect = activity.previewController.getPreviewRect()
        }

        synchronized(lock) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            // Only the fourth argument, the pop-exit animation, is set. It plays when processBack
            // pops this entry, while entering and exiting otherwise have no animation.
            transaction.setCustomAnimations(0, 0, 0, R.anim.attach_fragment_exit)
            // Replace plus addToBackStack under the same tag lets AttachFragment's popBackStack
            // return fragment_layout to its previous content.
            transaction.replace(
                R.id.fragment_layout, AttachFragment(), "attachFragment"
            )
            transaction.addToBackStack("attachFragment")
            // Does not throw when the activity has already saved its state, though such a commit
            // may be lost if the activity is later restored.
            transaction.commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "AttachModeManager"
    }
}
