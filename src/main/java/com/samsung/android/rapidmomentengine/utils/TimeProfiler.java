/*
 * Measures elapsed times and reports them in whole milliseconds to the log and, if enabled, to
 * time_profile_log.txt. startTimeTrace and endTimeTrace work as a stack: a start pushes a
 * nanosecond stamp and a label into fixed arrays of 100 slots, and an end closes and pops the most
 * recently opened trace, so nested traces must end in reverse order. printElapsedTime instead
 * takes a stamp from getTimeStamp and reports at once, without touching the stack. All state is
 * static and shared across callers.
 */
package com.samsung.android.rapidmomentengine.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

@SuppressWarnings({"unused","WeakerAccess","ResultOfMethodCallIgnored"})
public class TimeProfiler {
    private static final String TAG = TimeProfiler.class.getSimpleName();

    private static final int MAX_COUNT = 100;
    private static long[] mStartTime = new long[MAX_COUNT];
    private static long[] mEndTime = new long[MAX_COUNT];
    private static String[] mTAG = new String[MAX_COUNT];
    // Index of the innermost open trace; -1 means no trace is open.
    private static int mCurIndex = -1;
    private static File mLogFile = null;
    // Both switches are fixed here: time logging is on, and dumping to a file is off.
    private static boolean LOG_TIME_PROFILE = true;
    private static boolean DUMP_TIME_PROFILE_TO_FILE = false;

    public static final String RM_PROFILE_TAG_SYNC = "RapidMomentSync";
    public static final String RM_PROFILE_TAG_ASYNC = "RapidMomentAsync";

    public static final String INIT_API_NAME = "Init";
    public static final String DEINIT_API_NAME = "DeInit";
    public static final String PROCESS_API_NAME = "Process";
    public static final String FILTER_API_NAME = "Filter";

    public TimeProfiler(){

    }

    public static void startTimeTrace(String rapidmoment_tag, String api_name, String class_name){
        if(!LOG_TIME_PROFILE) return;
        // With 100 traces already open, a new start is not recorded and only logs an error.
        if(mCurIndex+1 >= MAX_COUNT){
            Log.e(TAG,"Buffer Limit Reached");
            return;
        }
        mCurIndex++;
        mStartTime[mCurIndex] = System.nanoTime();
        mTAG[mCurIndex] = rapidmoment_tag + " " + api_name + " " + class_name;
    }

    public static void endTimeTrace(){
        if(!LOG_TIME_PROFILE) return;
        if(mCurIndex < 0){
            Log.e(TAG,"No open trace");
            return;
        }
        // End times are stored per slot, but a slot is reused after its trace is popped.
        mEndTime[mCurIndex] = System.nanoTime();

        // Integer division of nanoseconds by 1,000,000 truncates, so 1,999,999 ns is reported as 1
        // ms.
        Log.i(TAG,"Time for "+mTAG[mCurIndex]+": "+ (mEndTime[mCurIndex]-mStartTime[mCurIndex])/1000000 + " ms");
        logToFile("Time for "+mTAG[mCurIndex]+": "+ (mEndTime[mCurIndex]-mStartTime[mCurIndex])/1000000 + " ms");
        // Popping here means the next end call closes the enclosing trace.
        mCurIndex--;


    }

    public static long getTimeStamp(){
        return System.nanoTime();
    }

    // start_time should come from getTimeStamp, because System.nanoTime values are only meaningful
    // as differences within one process.
    public static void printElapsedTime(long start_time, String rapidmoment_tag, String api_name, String class_name){
        long end_time = System.nanoTime();
        printTimeTaken(start_time,end_time,rapidmoment_tag,api_name,class_name);
    }

    private static void printTimeTaken(long start_time, long end_time, String rapidmoment_tag, String api_name, String class_name){
        if(!LOG_TIME_PROFILE) return;
        String traceName = rapidmoment_tag + " " + api_name + " " + class_name;
        Log.i(TAG,"Time for "+traceName+": "+ (end_time-start_time)/1000000 + " ms");
        logToFile("Time for "+traceName+": "+ (end_time-start_time)/1000000 + " ms");
    }

    public static void startFileLogger(File parentDir){
        // Since DUMP_TIME_PROFILE_TO_FILE is false, no file is set here and logToFile returns at
        // once.
        if(parentDir!=null && parentDir.exists() && DUMP_TIME_PROFILE_TO_FILE) {
            mLogFile = new File(parentDir, "time_profile_log.txt");
        }
    }

    public static void stopFileLogger(){
        mLogFile = null;
    }

    private static void logToFile(String txt){
        if(mLogFile == null){
            return;
        }

        // Each call appends one line in append mode and closes the file; failures are logged as
        // warnings and not rethrown.
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(mLogFile,true))) {
            writer.append(txt);
            writer.newLine();
            writer.flush();
        }
        catch (Exception e){
            Log.w(TAG,"filewrite error - Handled " + e.getLocalizedMessage());
        }
    }
}
