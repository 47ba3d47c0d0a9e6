/*
 * Models one clip-movie recording session: a set of integer settings (project type, per-clip
 * recording time, collage layout, ratio, orientation and clip limit) plus an ordered list of
 * recorded clip files. create() stores every setting and starts an empty list. addClip() and
 * removeLastClip() then push and pop clips, keeping a clip counter and a running duration in step
 * with the list. Only the serial project type accumulates time; any other type keeps the running
 * duration at zero. clear() drops the list, after which getCLipListAsStringArray() returns null
 * until a clip is added again.
 */
package com.sec.android.app.camera.shootingmode.clipmovie;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ClipMovieProject {
    public static final int PROJECT_TYPE_SLOW                  = 0;
    public static final int PROJECT_TYPE_SERIAL                = 1;
    public static final int PROJECT_TYPE_COLLAGE               = 2;
    public static final int PROJECT_TYPE_DEFAULT               = PROJECT_TYPE_COLLAGE;

    public static final int RECORDING_TIME_3S                  = (3 * 1000); // ms
    public static final int RECORDING_TIME_6S                  = (6 * 1000); // ms
    public static final int RECORDING_TIME_9S                  = (9 * 1000); // ms
    public static final int RECORDING_TIME_15S                 = (15 * 1000); // ms
    public static final int RECORDING_TIME_DEFAULT             = RECORDING_TIME_6S;

    public static final int RATIO_TYPE_1_BY_1                  = 0;
    public static final int RATIO_TYPE_4_BY_3                  = 1;
    public static final int RATIO_TYPE_16_BY_9                 = 2;
    public static final int RATIO_TYPE_DEFAULT                 = RATIO_TYPE_4_BY_3;

    public static final int ORIENTATION_TYPE_DEFAULT           = 0;

    public static final int MAX_RECORING_COUNT_1               = 1;
    public static final int MAX_RECORING_COUNT_2               = 2;
    public static final int MAX_RECORING_COUNT_3               = 3;
    public static final int MAX_RECORING_COUNT_4               = 4;
    public static final int MAX_RECORING_COUNT_DEFAULT         = MAX_RECORING_COUNT_4;

    public static final int COLLAGE_TYPE_NONE                  = 0;
    public static final int COLLAGE_TYPE_1_BY_1_01             = 1;
    public static final int COLLAGE_TYPE_1_BY_1_02             = 2;
    public static final int COLLAGE_TYPE_1_BY_1_03             = 3;
    public static final int COLLAGE_TYPE_4_BY_3_01             = 4;
    public static final int COLLAGE_TYPE_4_BY_3_02             = 5;
    public static final int COLLAGE_TYPE_4_BY_3_03             = 6;
    public static final int COLLAGE_TYPE_DEFAULT               = COLLAGE_TYPE_4_BY_3_03;

    private static final String TAG = "ClipMovieProject";

    private int mProjectType         = PROJECT_TYPE_DEFAULT;
    private int mCollageType         = COLLAGE_TYPE_DEFAULT;
    private int mRecordingTime       = RECORDING_TIME_DEFAULT; // ms
    private int mRatio               = RATIO_TYPE_DEFAULT;
    private int mOrientation         = ORIENTATION_TYPE_DEFAULT;
    private int mMaxRecordingCount   = MAX_RECORING_COUNT_DEFAULT;
    /**
     * Clips added minus clips removed; decrements stop at zero, and create() and clear() both
     * reset it.
     */
    private int mCurrentRecordingCount = 0;
    /**
     * Sum of clip durations for serial projects, zero for any other type.
     */
    private int mCurrentRecordedTimeInMs = 0;
    /**
     * Null only after clear(); addClip() recreates it lazily, and the other readers treat null as
     * having no clips.
     */
    private ArrayList<Clip> mClipList = null;

    /**
     * Stores every *_DEFAULT constant: a collage project with 6000 ms recording time, layout
     * COLLAGE_TYPE_4_BY_3_03, 4:3 ratio and a limit of four clips.
     */
    public ClipMovieProject() {
        // default
        create(ClipMovieProject.PROJECT_TYPE_DEFAULT,
               ClipMovieProject.RECORDING_TIME_DEFAULT,
               ClipMovieProject.COLLAGE_TYPE_DEFAULT,
               ClipMovieProject.RATIO_TYPE_DEFAULT,
               ClipMovieProject.ORIENTATION_TYPE_DEFAULT,
               ClipMovieProject.MAX_RECORING_COUNT_DEFAULT);
    }

    /**
     * Resets the project in place. Settings are stored as given, with no range check against the
     * constants above. Any previous clip list is replaced by a new empty one without deleting its
     * files, so both counters restart at zero.
     */
    public void create(int projectType, int recordingTime, int collageType, int ratio, int orientation, int maxRecordingCount) {
        Log.secD(TAG, "create()");
        setProjectType(projectType);
        setRecordingTime(recordingTime);
        setCollageType(collageType);
        setRatio(ratio);
        setOrientation(orientation);
        setMaxRecordingCount(maxRecordingCount);
        mClipList = new ArrayList<Clip>();
        mCurrentRecordedTimeInMs = 0;
        mCurrentRecordingCount = 0;
    }

    /**
     * Drops the list without deleting clip files. A second call finds the list already null and
     * changes nothing.
     */
    public void clear() {
        Log.secD(TAG, "clear()");
        if (mClipList != null) {
            mClipList.clear();
            mClipList = null;
            mCurrentRecordedTimeInMs = 0;
            mCurrentRecordingCount = 0;
        }
    }

    public void setProjectType(int projectType) {
        mProjectType = projectType;
    }

    public int getProjectType() {
        return mProjectType;
    }

    public void setRecordingTime(int recordingTime) {
        mRecordingTime = recordingTime;
    }

    public int getRecordingTime() {
        return mRecordingTime;
    }

    public void setCollageType(int collageType) {
        mCollageType = collageType;
    }

    public int getCollageType() {
        return mCollageType;
    }

    public void setRatio(int ratio) {
        mRatio = ratio;
    }

    public int getRatio() {
        return mRatio;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Stored only; addClip() does not compare mCurrentRecordingCount against this limit.
     */
    public void setMaxRecordingCount(int maxRecordingCount) {
        mMaxRecordingCount = maxRecordingCount;
    }

    public int getMaxRecordingCount() {
        return mMaxRecordingCount;
    }

    public int getCurrentRecordingCount() {
        return mCurrentRecordingCount;
    }

    public int getCurrentRecordedTimeInMs() {
        return mCurrentRecordedTimeInMs;
    }

    /**
     * Appends a clip and bumps the count. A serial project adds durationMs to the running total,
     * so clips of 2000 and 3500 ms give 5500, while other types reset the total to 0 on each add.
     */
    public void addClip(String pathname, int durationMs) {
        if (mClipList == null) {
            mClipList = new ArrayList<Clip>();
        }
        mCurrentRecordingCount++;
        if (mProjectType == PROJECT_TYPE_SERIAL) {
            mCurrentRecordedTimeInMs += durationMs;
        } else {
            mCurrentRecordedTimeInMs = 0;
        }
        mClipList.add(new Clip(pathname, durationMs));
    }

    /**
     * Pops the newest clip, rolls back the counters and deletes its file; does nothing on a null
     * or empty list. In a serial project with a total of 5500 after clips of 2000 and 3500,
     * removal leaves 2000. If the total is not strictly greater than the last duration (3500 and
     * 3500), it drops to 0 instead of going negative.
     */
    public void removeLastClip() {
        if (mClipList != null) {
            if (mClipList.size() > 0) {
                Clip clip = mClipList.get(mClipList.size() - 1);
                int duration = clip.getDurationInMs();
                if ((mProjectType == PROJECT_TYPE_SERIAL) && (mCurrentRecordedTimeInMs > duration)) {
                    mCurrentRecordedTimeInMs -= duration;
                } else {
                    mCurrentRecordedTimeInMs = 0;
                }

                if (mCurrentRecordingCount > 0) {
                    mCurrentRecordingCount--;
                }

                mClipList.remove(mClipList.size() - 1);
                // The entry is already out of the list, so it stays removed even if the file
                // deletion returns false.
                clip.delete();
            }
        }
    }

    /**
     * Copies clip paths in recording order into a new list. Returns null, not an empty list, once
     * the clip list has been cleared, whereas a freshly created project returns an empty list.
     */
    public ArrayList<String> getCLipListAsStringArray() {
        ArrayList<String> list = new ArrayList<String>();
        if (mClipList != null) {
            for (Iterator<Clip> clip = mClipList.iterator(); clip.hasNext();) {
                list.add(clip.next().getPath());
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * After clear(), the clip list line logs null.
     */
    public void dump() {
        Log.secV(TAG, "dump() - mProjectType: " + mProjectType);
        Log.secV(TAG, "dump() - mCurrentRecordedTimeInMs: " + mCurrentRecordedTimeInMs);
        Log.secV(TAG, "dump() - mRecordingTime: " + mRecordingTime);
        Log.secV(TAG, "dump() - mCollageType: " + mCollageType);
        Log.secV(TAG, "dump() - mRatio: " + mRatio);
        Log.secV(TAG, "dump() - mOrientation: " + mOrientation);
        Log.secV(TAG, "dump() - mCurrentRecordingCount: " + mCurrentRecordingCount);
        Log.secV(TAG, "dump() - mMaxRecordingCount: " + mMaxRecordingCount);
        Log.secV(TAG, "dump() - mClipList: " + getCLipListAsStringArray());
    }

    /**
     * Pairs a clip file path with its recorded duration in milliseconds; both values are fixed at
     * construction.
     */
    private static class Clip {
        private String mPath = null;
        private int mDuration = 0;

        public Clip(String path, int durationMs) {
            mPath = path;
            mDuration = durationMs;
        }

        public String getPath() {
            return mPath;
        }

        public int getDurationInMs() {
            return mDuration;
        }

        /**
         * Integer division truncates, so 2999 ms gives 2.
         */
        public int getDurationInSecond() {
            return (int)(mDuration / 1000);
        }

        /**
         * Returns true only when a path is set and File.delete() reports success; with a null path
         * nothing is deleted.
         */
        public boolean delete() {
            boolean ret = false;
            if (mPath != null) {
                File file = new File(mPath);
                boolean deleted = file.delete();
                if (deleted) {
                    ret = true;
                }
            }
            return ret;
        }
    }
}
