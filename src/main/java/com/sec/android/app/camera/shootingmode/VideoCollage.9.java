package com.sec.android.app.camera.shootingmode;
import android.os.Handler;
import android.os.Message;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuBase;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoCollage implements ShootingMode, RecordingMode,
        RecordingController.EventListener, GLView.OrientationChangeListener, GLView.TouchListener, GLView.ClickListener,
        GLView.AnimationEventListener, CameraSettings.CameraSettingChangedListener, CameraContext.CameraDialogListener,
        MenuBase.OnHideListener, MenuBase.OnShowListener, Engine.EffectProcessorListener, AeAfManager.AutoFocusListener,
        Engine.EngineStateListener, Engine.VideoContentsLoggingListener {

    /**
     * Serializable state of one recording project: the chosen type, collage, ratio, time limit,
     * the recorded clips and the counters derived from them. The counters are only kept in step
     * with the clip list through addClip, removeLastClip, clear and create.
     */
    private static class VideoCollageProject implements Serializable {
        private static final String TAG = "VideoCollageProject";

        public static final int MAX_RECORDING_COUNT_1 = 1;
        public static final int MAX_RECORDING_COUNT_2 = 2;
        public static final int MAX_RECORDING_COUNT_3 = 3;
        public static final int MAX_RECORDING_COUNT_4 = 4;

        public static final int PROJECT_TYPE_SLOW = 0;
        public static final int PROJECT_TYPE_SERIAL = 1;
        public static final int PROJECT_TYPE_COLLAGE = 2;

        public static final int MAX_RECORDING_COUNT_DEFAULT = MAX_RECORDING_COUNT_1;

        /**
         * All recording times are in milliseconds.
         */
        public static final int RECORDING_TIME_3S = 3 * 1000;
        public static final int RECORDING_TIME_6S = 6 * 1000;
        public static final int RECORDING_TIME_9S = 9 * 1000;
        public static final int RECORDING_TIME_15S = 15 * 1000;

        public static final int PROJECT_TYPE_DEFAULT = PROJECT_TYPE_COLLAGE;
        public static final int RECORDING_TIME_DEFAULT = RECORDING_TIME_6S;

        public static final int RATIO_TYPE_1_BY_1 = 0;
        public static final int RATIO_TYPE_4_BY_3 = 1;

        public static final int RATIO_TYPE_DEFAULT = RATIO_TYPE_4_BY_3;
        public static final int ORIENTATION_TYPE_DEFAULT = 0;

        /**
         * The values are not grouped by ratio: 1:1 uses 1, 2, 3 and 7, while 4:3 uses 4, 5, 6 and
         * 8. So the ratio cannot be told from a range of collage type values.
         */
        public static final int COLLAGE_TYPE_1_BY_1_01 = 1;
        public static final int COLLAGE_TYPE_1_BY_1_02 = 2;
        public static final int COLLAGE_TYPE_1_BY_1_03 = 3;
        public static final int COLLAGE_TYPE_1_BY_1_04 = 7;
        public static final int COLLAGE_TYPE_4_BY_3_01 = 4;
        public static final int COLLAGE_TYPE_4_BY_3_02 = 5;
        public static final int COLLAGE_TYPE_4_BY_3_03 = 6;
        public static final int COLLAGE_TYPE_4_BY_3_04 = 8;
        public static final int COLLAGE_TYPE_NONE = 0;
        public static final int COLLAGE_TYPE_DEFAULT = COLLAGE_TYPE_4_BY_3_03;

        private int mProjectType = PROJECT_TYPE_DEFAULT;
        private int mCollageType = COLLAGE_TYPE_DEFAULT;
        private int mRecordingTime = RECORDING_TIME_DEFAULT;

        private int mRatio = RATIO_TYPE_DEFAULT;
        private int mOrientation = ORIENTATION_TYPE_DEFAULT;

        private int mViewOrientation = 1;

        private int mMaxRecordingCount = MAX_RECORDING_COUNT_DEFAULT;
        private int mCurrentRecordingCount = 0;
        private int mCurrentRecordedTimeInMs = 0;

        private int mFirstCameraIdTaken = -1;
        private int mFirstFlip = -1;

        private ArrayList<Clip> mClipList = null;

        private int[] mCollagetTypeIconArray = new int[5];         // to preserve recently changed icon
        private int[] mCollagetTypeIconLineArray = new int[5];     // to preserve recently changed icon

        /**
         * A new project always starts from the default type, time, collage, ratio and orientation,
         * with a limit of one recording.
         */
        private VideoCollageProject() {
            create(PROJECT_TYPE_DEFAULT, RECORDING_TIME_DEFAULT, COLLAGE_TYPE_DEFAULT,
                    RATIO_TYPE_DEFAULT, ORIENTATION_TYPE_DEFAULT, MAX_RECORDING_COUNT_DEFAULT);
        }

    	private int getProjectType() {
        	return mProjectType;
        }
    	
    	private void setProjectType(int projectType) {
        	mProjectType = projectType;
        }
    	
    	private int getRatio() {
        	return mRatio;
        }
    	
    	private void setRatio(int ratio) {
        	mRatio = ratio;
        }
    	
    	private int getOrientation() {
        	return mOrientation;
        }
    	
    	private void setOrientation(int orientation) {
        	mOrientation = orientation;
        }
    	
    	private int getViewOrientation() {
            return mViewOrientation;
        }

        private void setViewOrientation(int viewOrientation) {
            // View orientation is frozen once the first clip exists, so every clip of a project
            // shares the orientation of the first one. Calls made after that are silently ignored.
            if (mCurrentRecordingCount == 0) {
                mViewOrientation = viewOrientation;
            }
        }

        private int getMaxRecordingCount() {
        	return mMaxRecordingCount;
        }
    	
    	private void setMaxRecordingCount(int maxRecordingCount) {
        	mMaxRecordingCount = maxRecordingCount;
        }
    	
    	private int getCurrentRecordingCount() {
        	return mCurrentRecordingCount;
        }

        private int getFirstFlip() {
            return mFirstFlip;
        }

        private void setFirstFlip(int firstFlip) {
            mFirstFlip = firstFlip;
        }

        private int getFirstCameraIdTaken() {
            return mFirstCameraIdTaken;
        }

        private void setFirstCameraIdTaken(int firstOriginalCameraId) {
            mFirstCameraIdTaken = firstOriginalCameraId;
        }

    	private int getRecordingTime() {
        	return mRecordingTime;
        }
    	
    	private void setRecordingTime(int recordingTime) {
        	mRecordingTime = recordingTime;
        }
    	
    	private int getCollageType() {
            return mCollageType;
        }
        
        private void setCollageType(int collageType) {
            mCollageType = collageType;
        }

        private int getCurrentRecordedTimeInMs() {
            return mCurrentRecordedTimeInMs;
        }

        /**
         * The id indexes a five-slot array, so it must be 0 to 4. Any other value throws
         * ArrayIndexOutOfBoundsException. The same applies to the other icon accessors.
         */
        private int getResourceIcon(int id) {
            return mCollagetTypeIconArray[id];
        }

        private int getResourceIconLine(int id) {
            return mCollagetTypeIconLineArray[id];
        }

        private void updateResourceIcon(int id, int resource) {
            mCollagetTypeIconArray[id] = resource;
        }

        private void updateResourceIconLine(int id, int resource) {
            mCollagetTypeIconLineArray[id] = resource;
        }

        /**
         * One recorded file with its duration in ms and a rotation flag.
         */
        private static class Clip implements Serializable {
            private String mPath = null;
            private int mDuration = 0;
            private boolean mRotate =  false;
            
        	private Clip(String path, int duration, boolean rotate) {
        		mPath = path;
        		mDuration = duration;
                mRotate = rotate;
            }

            private String getPath() {
            	return mPath;
            }
            
            private int getDurationInMs() {
            	return mDuration;
            }
            private boolean getRotation() {
            	return mRotate;
            }
            private int getDurationInSecond() {
            	// Truncates toward zero. Example: 2999 ms gives 2.
            	double durationInSec = (double) mDuration / 1000;
            	return (int) durationInSec;
            }

            private boolean delete() {
                boolean success = false;
                // A clip without a path has no file to delete, so the method reports false.
                if (mPath != null) {
                    File file = new File(mPath);
                    success = file.delete();
                    if (!success) {
                        SemLog.secW(TAG,"fail to delete file : " + mPath);
                    }
                }
                return success;
            }

            /**
             * Must read in the same order as writeObject: path, duration, rotation.
             */
            private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
                mPath = (String) ois.readObject();
                mDuration = ois.readInt();
                mRotate = ois.readBoolean();
            }

            private void writeObject(ObjectOutputStream oos) throws IOException {
                oos.writeObject(mPath);
                oos.writeInt(mDuration);
                oos.writeBoolean(mRotate);
            }
        }

        private void addClip(String path, int duration, boolean rotate) {
            if (mClipList == null) {
                mClipList = new ArrayList<Clip>();
            }

            mCurrentRecordingCount++;
            // Only serial projects keep a running total of recorded time; every other type resets
            // it to 0. Example: a serial project with clips of 3000 and 2500 ms holds 5500.
            if (mProjectType == PROJECT_TYPE_SERIAL) {
                mCurrentRecordedTimeInMs = mCurrentRecordedTimeInMs + duration;
            } else {
                mCurrentRecordedTimeInMs = 0;
            }
			mClipList.add(new Clip(path, duration, rotate));
        }
        
        private void removeLastClip() {
            if (mClipList == null || mClipList.isEmpty()) {
                return;
            }
            
	        Clip clip = mClipList.get(mClipList.size() - 1);
	        int duration =  clip.getDurationInMs();
	        
	        // The time is subtracted only when the total is strictly larger than the removed clip.
	        // Otherwise it falls back to 0 rather than going negative. Example: 5500 - 2500 =
	        // 3000, while 3000 - 3000 resets to 0.
	        if (mProjectType == PROJECT_TYPE_SERIAL && mCurrentRecordedTimeInMs > duration) {
	            mCurrentRecordedTimeInMs = mCurrentRecordedTimeInMs - duration;
	        } else {
	            mCurrentRecordedTimeInMs = 0;
	        }
            // Guarded so that a count already at 0 is never driven negative while a clip still
            // exists in the list.
            if (mCurrentRecordingCount > 0) {
                mCurrentRecordingCount--;
            }
            // The clip leaves the list even if deleting its file fails; that failure is only
            // logged.
            mClipList.remove(mClipList.size() - 1);
            clip.delete();
        }
        
        private ArrayList<String> getCLipListAsStringArray() {
            ArrayList<String> clipList = new ArrayList<String>();
            if (mClipList != null) {
	            for(Clip clip : mClipList) {
	            	clipList.add(clip.getPath());
	            }
            } else {
                // Returns null, not an empty list, when there is no clip list (never created, or
                // after clear). After create it is an empty list. Callers must handle both.
                clipList = null;
            }
            return clipList;
        }
        
        private ArrayList<Integer> getClipListAsDurationInMs() {
            ArrayList<Integer> clipList = new ArrayList<Integer>();
            if (mClipList != null) {
	            for(Clip clip : mClipList) {
	            	clipList.add(clip.getDurationInMs());
	            }
            } else {
                clipList = null;
            }
            return clipList;
        }
        
        private void clear() {
            SemLog.secD(TAG, "clear()");
            
            // The counters are reset only when a list exists. After clear the list is null, and
            // the next addClip creates a new one.
            if (mClipList != null) {
                mClipList.clear();
                mClipList = null;
                mCurrentRecordedTimeInMs = 0;
                mCurrentRecordingCount = 0;
            }
        }
        
        private void create(int projectType, int recordingTime, int collageType, int ratio, int orientation, int maxRecordingCount) {
            SemLog.secD(TAG, "create()");
            
            setProjectType(projectType);
        	setRecordingTime(recordingTime);
        	setCollageType(collageType);
        	setRatio(ratio);
        	setOrientation(orientation);
        	setMaxRecordingCount(maxRecordingCount);
        	
            // Starts with an empty list and zero counters. View orientation, the first flip and
            // camera id, and the icon arrays are left as they were.
            mClipList = new ArrayList<Clip>();
            mCurrentRecordedTimeInMs = 0;
            mCurrentRecordingCount = 0;
        }
        
        private void dump() {
            SemLog.secV(TAG, "dump() - mProjectType: " + mProjectType);
            SemLog.secV(TAG, "dump() - mCurrentRecordedTimeInMs: " + mCurrentRecordedTimeInMs);
            SemLog.secV(TAG, "dump() - mRecordingTime: " + mRecordingTime);
            SemLog.secV(TAG, "dump() - mCollageType: " + mCollageType);
            SemLog.secV(TAG, "dump() - mRatio: " + mRatio); 
            SemLog.secV(TAG, "dump() - mOrientation: " + mOrientation);
            SemLog.secV(TAG, "dump() - mCurrentRecordingCount: " + mCurrentRecordingCount);
            SemLog.secV(TAG, "dump() - mMaxRecordingCount: " + mMaxRecordingCount); 
            SemLog.secV(TAG, "dump() - mClipList: " + getCLipListAsStringArray());
        }

        private ArrayList<Boolean> getCLipListAsRotationInfo() {
            ArrayList<Boolean> clipList = new ArrayList<Boolean>();
            if (mClipList != null) {
                for(Clip clip : mClipList) {
                    clipList.add(clip.getRotation());
                }
            } else {
                clipList = null;
            }
            return clipList;
        }

        /**
         * Every int field is written as a boxed Integer so readObject can read each one back with
         * a cast. The write order here and the read order in readObject must stay identical.
         * Adding, removing or reordering a field on one side only breaks reading of projects that
         * are already saved.
         */
        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.writeObject(mProjectType);
            oos.writeObject(mRecordingTime);
            oos.writeObject(mCollageType);
            oos.writeObject(mRatio);
            oos.writeObject(mOrientation);
            oos.writeObject(mViewOrientation);
            oos.writeObject(mMaxRecordingCount);
            oos.writeObject(mClipList);
            oos.writeObject(mCurrentRecordedTimeInMs);
            oos.writeObject(mCurrentRecordingCount);
            oos.writeObject(mCollagetTypeIconArray);
            oos.writeObject(mCollagetTypeIconLineArray);
            oos.writeObject(mFirstFlip);
            oos.writeObject(mFirstCameraIdTaken);
        }

        /**
         * Reads fields in exactly the order writeObject wrote them. A stream saved with a
         * different field order fails with ClassCastException or puts values into the wrong
         * fields. The icon arrays are replaced by whatever length was stored.
         */
        private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
            mProjectType = (Integer)ois.readObject();
            mRecordingTime = (Integer)ois.readObject();
            mCollageType = (Integer)ois.readObject();
            mRatio = (Integer)ois.readObject();
            mOrientation = (Integer)ois.readObject();
            mViewOrientation = (Integer)ois.readObject();
            mMaxRecordingCount = (Integer)ois.readObject();
            mClipList = (ArrayList<Clip>)ois.readObject();
            mCurrentRecordedTimeInMs = (Integer)ois.readObject();
            mCurrentRecordingCount = (Integer)ois.readObject();
            mCollagetTypeIconArray = (int[])ois.readObject();
            mCollagetTypeIconLineArray = (int[])ois.readObject();
            mFirstFlip = (Integer)ois.readObject();
            mFirstCameraIdTaken = (Integer)ois.readObject();
        }
    }

    /**
     * Holds the owner only weakly, so pending messages do not keep a VideoCollage alive. Messages
     * that arrive after it is gone, or after clear(), are dropped.
     */
    private static class VideoCollageHandler extends Handler {
        private final WeakReference<VideoCollage> mVideoCollage;

        public VideoCollageHandler(VideoCollage vc) {
            mVideoCollage = new WeakReference<VideoCollage>(vc);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoCollage video_collage = mVideoCollage.get();
            if (video_collage == null) {
                return;
            } else {
                switch (msg.what) {
                case 2: // update rec indicator icon
                    video_collage.updateRecIndicatorIcon();
                    break;
                case 3: // show UI, retried while the camera switching animation runs
                    if (video_collage.isCameraSwitchingAnimationRunning()) {
                        // Reposts itself instead of showing the UI. This repeats until the camera
                        // switching animation has finished.
                        video_collage.sendShowUIMessageDelayed();
                    } else {
                        video_collage.showView();
                    }
                    break;
                case 1: // launch editor
                    video_collage.launchEditor();
                    break;
                case 4: // switch camera
                    // Preparation, the switch itself and the completion step must run in this
                    // order within one message.
                    video_collage.prepareSwitchCamera();
                    video_collage.switchCamera();
                    video_collage.handleSwitchCameraCompleted();
                    break;
                default:
                    break;
                }
            }
        }

        /**
         * Drops the owner reference, so every later message is ignored by handleMessage.
         */
        private void clear() {
            mVideoCollage.clear();
        }
    }
}
