package com.sec.android.app.camera.shootingmode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Video Collage shooting mode.
 */
public class VideoCollage implements ShootingMode, RecordingMode, RecordingController.EventListener,
		GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener, GLView.AnimationEventListener,
		CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener,
		MenuBase.OnHideListener, MenuBase.OnShowListener,
		Engine.EffectProcessorListener, AeAfManager.AutoFocusListener, Engine.EngineStateListener,
		Engine.VideoContentsLoggingListener {

	private MenuManager mMenuManager = null;

    private GLViewGroup     mProgressBarGroup;
    private GLButton        mRecordingButton;
    private GLButton		mPauseButton;
    private GLButton		mResumeButton;

    private GLImage         mCollageTypeIcon;
    private GLImage         mCollageTypeIconLine;
    private ArrayList<GLImage> mProgressBarDividerList = new ArrayList<GLImage>();

    private int mFirstCameraId = -1;

    private VideoCollageProject mProject = null;
    private int mRecordingTimeInMs = 0;

    private boolean mIsCameraSwitching = false;

    private int  mCurrentOrientation;

	private CameraContext   mCameraContext = null;
	private CameraSettings  mCameraSettings = null;
	private Engine          mEngine = null;
	private RecordingController mRecordingController = null;


	private boolean isFinish() {
		boolean result = false;
		if (mProject != null) {
			// Type 1 projects end when the time runs out. All other types end when the clip count
			// reaches the maximum.
			if (mProject.getProjectType() == 1) {
				if (getRemainedRecordingTime() <= 0)
					result = true;
			} else {
				if (mProject.getCurrentRecordingCount() >= mProject.getMaxRecordingCount())
					result = true;
			}
		}
		return result;
	}

	private boolean isClipsAdded() {
		return mProject != null && mProject.getCurrentRecordingCount() > 0;
	}


	private boolean isCameraSwitched() {
		// -1 means no first camera has been recorded yet.
		return mFirstCameraId != -1 && mFirstCameraId != mCameraSettings.getCameraId();
	}


	private boolean isCameraSwitchingAnimationRunning() {
		return mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning();
	}


    private boolean isCropAreaEnabled() {
        int[] div = getVideoSizeDivider();
        int horizontal_div = div[0];
        int vertical_div = div[1];
        // Integer division, so any pair other than equal dividers enables cropping. For example
        // {2,1} gives 0 and {1,3} gives 3, both true, while {2,2} gives 1, false. The horizontal
        // divider must not be zero.
        int ratio = vertical_div / horizontal_div;
        if (ratio != 1)
            return true;
        else
            return false;
    }


	private boolean isNeedReset() {
		// A project is kept only across a pause of an activity that is not finishing, and only
		// while the project is unfinished.
		return !mCameraContext.isPausing() ||
				mCameraContext.getActivity().isFinishing() ||
				isFinish();
	}


	private boolean isNeedRotate() {
        int orientation = mEngine.calculateOrientationForPicture(mEngine.getOrientationOnTake());
		int flip = mCameraSettings.getSelfFlip();

		// Rotation is needed only after switching away from the first camera, when both
		// orientations are 90 or 270 but differ. The flip check uses the project's first flip for
		// camera 0 and the current self flip for camera 1.
		return mProject.getFirstCameraIdTaken() != mCameraSettings.getCameraId()
				&& mProject.getOrientation() != orientation
				&& (mProject.getOrientation() == 90 || mProject.getOrientation() == 270)
				&& (orientation == 90 || orientation == 270)
				&& ((mCameraSettings.getCameraId() == 0 && mProject.getFirstFlip() == 0)
					|| (mCameraSettings.getCameraId() == 1 && flip == 0));
	}

	/**
	 * A finished project is never saved, even if it has clips.
	 */
	private boolean isNeedSaveProjcet() {
		if (isFinish())
			return false;

		return isClipsAdded();
	}

	private boolean isSavedProjectExist() {
		boolean result = false;
		boolean compareResult = false;
		boolean isSavedCheck = SharedPreferencesHelper.loadPreferences(
				mCameraContext.getContext(), "pref_video_collage_is_project_saved_key", false);

		// A saved project counts only if the private file exists and the preference flag is set.
		for (String configPath : mCameraContext.getContext().fileList()) {
			if (configPath.compareTo(getProjectSaveFileName()) == 0)
				compareResult = true;
		}
		result = compareResult && isSavedCheck;
		return result;
	}


	private boolean isSecureSavedProjectExist() {
		boolean result = false;
		boolean compareResult = false;
		boolean isSavedCheck =
				SharedPreferencesHelper.loadPreferences(
				        mCameraContext.getContext(),
                        "pref_video_collage_is_project_secure_saved_key", false);
		for (String configPath : mCameraContext.getContext().fileList()) {
			if (configPath.compareTo(getProjectSecureSaveFileName()) == 0)
				compareResult = true;
		}

		result = compareResult && isSavedCheck;
		return result;
	}


	private void launchEditor() {
		SemLog.secV("VideoCollage", "launchEditor()");

		// If the editor package is disabled, nothing happens and the project stays as is.
		if (!Util.isPkgEnabled(mCameraContext.getContext(),"com.sec.android.app.clipvideo")) {
			return;
		}

		int start_orientation = mProject.getOrientation();
		// Truncates to whole seconds. For example, 5500 ms becomes 5.
		int duration = mProject.getRecordingTime() /1000; // ms to seconds
		int type = mProject.getProjectType();
		int ratio = mProject.getRatio();

		ArrayList<String> fileList = mProject.getCLipListAsStringArray();
		ArrayList<Boolean> rotationList = mProject.getCLipListAsRotationInfo();

		String resultPath = mEngine.createVideoDirectory();

		if (mProject.getProjectType() == 2) {
			// For type 2 the recording time is per clip. For example, 5 s with a maximum of 4
			// clips gives 20 s in total.
			duration *= mProject.getMaxRecordingCount();
		}

		Intent intent = new Intent();
		intent.setClassName("com.sec.android.app.clipvideo","com.sec.android.app.clipvideo.activity.ClipVideoEditorActivity");
		intent.setAction("android.intent.action.EDIT");
		intent.putExtra("orientation", start_orientation);
        intent.putExtra("type", type);
        intent.putExtra("collageType", getCollageTypeForEditor(mProject.getProjectType(), mProject.getCollageType()));
        intent.putExtra("duration", duration);
        intent.putExtra("aspectRatio", ratio);
        intent.putStringArrayListExtra("fileList", fileList);
        intent.putExtra("rotationList", rotationList);
        intent.putExtra("resultPath", resultPath);
        Location currentLocation = CameraLocationManager.getInstance(mCameraContext).getCurrentLocation();
        if (currentLocation != null) {
        	intent.putExtra("latitude", currentLocation.getLatitude());
        	intent.putExtra("longitude", currentLocation.getLongitude());
        }
        intent.putExtra("timestamp", System.currentTimeMillis());

        try {
			// Request code 2025 identifies the editor result. A missing activity is only logged.
			mCameraContext.getActivity().startActivityForResult(intent,2025);
			mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
		} catch (ActivityNotFoundException e) {
			SemLog.secE("VideoCollage", "Activity is not found");
		}
	}


	private VideoCollageProject loadProjectFile(String fileName) throws IOException, ClassNotFoundException {
		VideoCollageProject result = null;
		try (FileInputStream fis = mCameraContext.getContext().openFileInput(fileName);
		     ObjectInputStream ois = new ObjectInputStream(fis)) {
			result = (VideoCollageProject) ois.readObject();
		} catch (IOException e) {
			Log.e("VideoCollage", "loadProjectFile" + " : " + e.toString());
		}

        // The saved file is deleted after every read attempt, even a failed one, so a saved
        // project can be restored only once. A ClassNotFoundException from readObject escapes
        // before this line and leaves the file in place.
        if (!mCameraContext.getContext().deleteFile(fileName))
            Log.w("VideoCollage", "fail to delete file : " + fileName);

        // The project is only valid if every recorded clip still exists
        if (result != null) {
            ArrayList<String> clipList = result.getCLipListAsStringArray();
            if (clipList != null) {
                for (String clip : clipList) {
                    SemLog.secD("VideoCollage", "check validity of file path : " + clip);
                    // The file is already deleted at this point, so a null clip entry discards the
                    // project for good.
                    if (clip == null)
                        return null;
                    File file = new File(clip);
                    // One missing clip file invalidates the whole project.
                    if (!file.exists()) {
                        result = null;
                        break;
                    }
                }
            }
        }

        return result;
    }


	private void loadSavedProject(String fileName) {
		SemLog.secV("VideoCollage", "setStateToSavedProject()");

		try {
			// The fresh project is replaced by the loaded result. It survives only when
			// loadProjectFile throws.
			if (mProject == null)
				mProject = new VideoCollageProject();
			mProject = loadProjectFile(fileName);
			if (mProject != null) {
				mCameraSettings.setVideoCollageType(
						getCollageTypeSettingFromProject(
								mProject.getProjectType(), mProject.getCollageType(), mProject.getRatio()), true);
				mCameraSettings.setVideoCollageRecordingTime(
						getRecordingTimeSettingFromProject(mProject.getRecordingTime()));
				showRecordedLayout();
			} else {
				mProject = new VideoCollageProject();
				showPreviewLayout();
			}
		} catch (ClassNotFoundException | IOException e){
			Log.e("VideoCollage", "initializeMultiTrackRecording" + " : " + e.toString());
		}
	}

    private boolean onBackKeyPressed() {
        boolean result = false;
		SemLog.secD("VideoCollage", "onBackKeyPressed()");

        // Returning true consumes the back key. Back is blocked during start/stop transitions,
        // during the first second of a clip, and once the project is finished.
        if ((mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORDING && mRecordingTimeInMs < 1000) ||
        	mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STOPPING ||
			mRecordingController.getRecordingState() == RecordingController.RecordingState.RECORD_STARTING ||
			isFinish()) {
			SemLog.secE("VideoCollage", "onBackKeyPressed - cannot cacncel recording or back(out camera)");
			result = true;
        } else if ((mRecordingController.getRecordingState() != RecordingController.RecordingState.IDLE &&
                mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_STOPPING)) {
        	cancelRecording();
            result = true;
		} else if (isClipsAdded()) {
            // Secure camera uses a dialog without the save choice.
            if (!mCameraSettings.isSecureCamera())
                mCameraContext.showCameraDialog(
                        CameraContext.DialogID.VIDEO_COLLAGE_DISCARD_OR_SAVE_RECORDING);
            else
                mCameraContext.showCameraDialog(
                        CameraContext.DialogID.VIDEO_COLLAGE_CANCEL_OR_DISCARD_RECORDING);
            result = true;
        }

        return result;
    }


	private boolean onCAFButtonPressed() {
		SemLog.secD("VideoCollage", "onCAFButtonPressed()");

		boolean result = false;
		// Touch AF is reset only while no autofocus is running. Otherwise the press is not
		// consumed.
		if (!mEngine.isAutoFocusing()) {
			mEngine.getAeAfManager().resetTouchAF();
			hideCAFButton();
			result = true;
		}
		return result;
	}

    /*  Stops recording for a single-clip project, otherwise pauses it.
     */
	private boolean onPauseButtonPressed() {

		SemLog.secD("VideoCollage", "onPauseButtonPressed()");
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORDING) {
			SemLog.secE("VideoCollage", "onPauseButtonPressed - not recording state");
		} else if (mRecordingTimeInMs < 1000 || getRemainedRecordingTime() <= 1000) {
			SemLog.secE("VideoCollage", "onPauseButtonPressed - cannot pause recording");
		} else {
			if (mProject.getProjectType() == 1) {
				stopRecording();
			} else {
				pauseRecording();
			}

		}
		// Always false, whatever the outcome.
		return false;
	}


	private boolean onResumeButtonPressed() {
		SemLog.secD("VideoCollage", "onResumeButtonPressed()");
		resumeRecording();

		return false;
	}


	private boolean onSwitchCameraButtonPressed() {
		SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed()");

		// A switch starts only when previewing, not already switching, and the request queue is
		// empty. The press is consumed either way.
		if(!mEngine.isCurrentState(Engine.CeState.PREVIEWING)){
			SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed() return not Engine previewing state");
		} else if (mIsCameraSwitching) {
			SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed() return because of switching");
		} else if(!mEngine.isEmptyRequestQueue()) {
			SemLog.secD("VideoCollage", "onSwitchCameraButtonPressed() return because RequestQueue is not empty");
		}
		else {
			switchCameraAsync();
		}
		return true;
	}


    private boolean onUndoButtonPressed() {
		SemLog.secD("VideoCollage", "onUndoButtonPressed()");
		if (mIsCameraSwitching) {
			SemLog.secV("VideoCollage", "return mIsCameraSwitching");
		} else {
			doUndo();
			// After undo, the layout follows whether any clips remain.
			if (isClipsAdded())
				showRecordedLayout();
			else
				showPreviewLayout();
		}
		return true;
	}


    private void pauseRecording() {
        SemLog.secD("VideoCollage", "pauseRecording()");
        // The state is set before scheduling the pause, so resumeRecording sees RECORD_PAUSING.
        mRecordingController.setRecordingState(RecordingController.RecordingState.RECORD_PAUSING);
        mEngine.schedulePauseVideoRecording();
    }


	private void prepareSwitchCamera() {
		if (mCameraSettings.isSingleEffect())
			mCameraContext.showEffectLayout(false);
		mMenuManager.removeMenu(127);
		ExternalFilterLoader.instance(mCameraContext).clear();
	}


    private void removeLastProgressDivider() {
        if (!mProgressBarDividerList.isEmpty()) {
            // The divider is removed from both the list and the group before being cleared, which
            // keeps the two in step.
            GLImage div = mProgressBarDividerList.remove(mProgressBarDividerList.size()-1);
            mProgressBarGroup.removeView(div);
            div.clear();
        }
    }


    private void requestFocus(int focusButton) {
		// Focus is not moved without a GL context or while touch exploration is on.
		if (mCameraContext.getGLContext() == null
				|| mCameraContext.getGLContext().isTouchExplorationEnabled()) {
			return;
		}

		switch (focusButton) {
		case 0 :
			// The button gets focus only when it is not dimmed and its visibility value is 0.
			if (!mRecordingButton.isDim() && mRecordingButton.getVisibility() == 0)
				mRecordingButton.requestFocus();
			break;
		case 1 :
			if (!mPauseButton.isDim() && mPauseButton.getVisibility() == 0)
				mPauseButton.requestFocus();
			break;
		case 2 :
			if (!mResumeButton.isDim() && mResumeButton.getVisibility() == 0)
				mResumeButton.requestFocus();
			break;
		default :
			break;
		}
	}


	private void reset() {
		SemLog.secV("VideoCollage", "reset()");
		if (mProject != null) {
			// The project is cleared before dropping the reference.
			mProject.clear();
			mProject = null;
		}
	}


	private void resumeRecording() {
		SemLog.secD("VideoCollage", "resumeRecording");
		// Resume is accepted only from RECORD_PAUSING. Audio focus is requested before the engine
		// resumes.
		if (mRecordingController.getRecordingState() != RecordingController.RecordingState.RECORD_PAUSING) {
			SemLog.secE("VideoCollage", "Return resumeRecording - wrong recording state");
			return;
		}
        mCameraContext.requestAudioFocus();
        mEngine.scheduleResumeVideoRecording();
    }


	private void rotateCollageTypeIcon() {
        // Icon orientation is 3 minus the current orientation. Values outside 0–3 fall to 0.
        switch (mCurrentOrientation) {
        case 0:
            mCollageTypeIcon.setOrientation(3);
			mCollageTypeIconLine.setOrientation(3);
            break;
        case 1:
            mCollageTypeIcon.setOrientation(2);
			mCollageTypeIconLine.setOrientation(2);
			break;
        case 2:
            mCollageTypeIcon.setOrientation(1);
			mCollageTypeIconLine.setOrientation(1);
			break;
        case 3:
        default:
            mCollageTypeIcon.setOrientation(0);
			mCollageTypeIconLine.setOrientation(0);
			break;
		}
	}


}
