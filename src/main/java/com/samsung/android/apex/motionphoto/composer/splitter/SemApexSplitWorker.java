/*
 * Cuts a clip out of a shared temporary video around a timestamp chosen by index, and writes it
 * through the splitter into the photo file at mFilePath. run reports SPLIT_STARTED to the owning
 * task, then reads the photo's EXIF orientation to pick a rotation degree. It opens the task's
 * temp video as the splitter source and the photo read-write as the target, and passes a window
 * that ends at the split timestamp and starts up to three seconds before it. It then reports
 * exactly one of SPLIT_COMPLETE or SPLIT_FAILED. The splitter is released and cleared after the
 * first run, so an instance supports one run.
 */
package com.samsung.android.apex.motionphoto.composer.splitter;

import android.media.ExifInterface;
import android.os.Process;
import android.util.Log;

import com.samsung.android.apex.motionphoto.composer.SemApexVideoSplitter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SemApexSplitWorker extends SemApexPriorityWorker implements Runnable {

    public static final String TAG = SemApexSplitWorker.class.getSimpleName();

    /**
     * State codes passed to the task's handleSplitState; every run sends STARTED first and then
     * either COMPLETE or FAILED.
     */
    static final int SPLIT_STARTED = 1;
    static final int SPLIT_COMPLETE = 2;
    static final int SPLIT_FAILED = 3;

    private final int mIndex;
    private final String mFilePath;
    private SemApexSplitTask mTask;
    private SemApexVideoSplitter mSplitter;
    /**
     * Set through setLast, and read only at the start of run to choose the thread priority, so it
     * must be set before run begins.
     */
    private boolean mIsLast;

    /**
     * Each worker builds its own splitter, which run releases, so workers do not share native
     * splitter state.
     */
    public SemApexSplitWorker(int priorty, SemApexSplitTask task, int index, String filePath) {
        super(priorty);
        mTask = task;
        mIndex = index;
        mFilePath = filePath;
        mSplitter = new SemApexVideoSplitter();
    }

    public String getFilePath() { return mFilePath; }

    @Override
    public void run() {
        boolean isDone = false;

        // Process.setThreadPriority with no thread id changes the calling thread, so the priority
        // stays on that thread after run returns; the last worker gets audio priority and the
        // others get background priority.
        if (mIsLast) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        } else {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        Log.d(TAG, mTask.getId() + ": worker run " + mIndex);
        // Sent before the file check, so a worker with a missing photo still reports a start
        // followed by a failure.
        mTask.handleSplitState(this, SPLIT_STARTED);

        // A null path or a missing file skips all splitting, leaves isDone false and leads to
        // SPLIT_FAILED.
        if (mFilePath != null && new File(mFilePath).exists()) {
            RandomAccessFile video = null;
            RandomAccessFile photo = null;
            try {
                int degree = 0;
                ExifInterface exif = new ExifInterface(mFilePath);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Only the rotation part of each EXIF value is kept and mirroring is dropped; for
                // example FLIP_VERTICAL gives 180, TRANSPOSE gives 90, and TRANSVERSE gives 270.
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_NORMAL :
                        degree = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90 :
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180 :
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270 :
                        degree = 270;
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL :
                        degree = 0;
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL :
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE :
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE :
                        degree = 270;
                        break;
                    case ExifInterface.ORIENTATION_UNDEFINED :
                    default :
                        degree = 0;
                        break;
                }
                Log.d(TAG, "degree : " + degree);

                long videoPts = -1;

                // The splitter source is the whole temp file, from offset 0 to its current length.
                File tempFile = new File(mTask.getTempFilePath());
                video = new RandomAccessFile(mTask.getTempFilePath(), "r");
                mSplitter.setSource(video.getFD(), 0, tempFile.length());

                // The photo's current length is passed to the splitter along with its descriptor,
                // and the descriptor stays open until the finally block.
                photo = new RandomAccessFile(new File(mFilePath), "rw");

                // start 3 seconds (in microseconds) before the split point, not before 0
                videoPts = mTask.getSplitTimestamp(mIndex) - (3 * 1000 * 1000);
                // Example: a split timestamp of 2,000,000 us gives -1,000,000, which is clamped to
                // 0; a timestamp of 5,000,000 gives a start of 2,000,000.
                videoPts = videoPts > 0 ? videoPts : 0;
                long timestamp = mTask.getSplitTimestamp(mIndex);

                Log.v(TAG, mTask.getId() + " : " + priority + " , " + mFilePath + ", " + videoPts + " : " + timestamp);

                mSplitter.split(photo.getFD(), photo.length(), videoPts, timestamp, degree, false, true, true);

                // Reached only if split returns without throwing.
                isDone = true;
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (Exception rte) {
                Log.e(TAG, "runtime exception!!");
                rte.printStackTrace();
            } finally {
                if (video != null) {
                    try {
                        video.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                if (photo != null) {
                    try {
                        photo.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                mSplitter.release();
                mSplitter = null;
            }
        } else {
            Log.d(TAG, "photo file is not exist");
        }

        if (isDone) {
            Log.d(TAG, mTask.getId() + " worker complete " + mIndex);
            mTask.handleSplitState(this, SPLIT_COMPLETE);
        } else {
            Log.d(TAG, mTask.getId() + " worker failed " + mIndex);
            mTask.handleSplitState(this, SPLIT_FAILED);
        }
    }

    /**
     * Has no effect on a run that has already set its priority.
     */
    public void setLast(boolean last) {
        mIsLast = last;
    }
}
