/*
 * Sends each score string to the verbose log and also appends it as one line to sessionlog.txt
 * once startFileLogger has been given an existing directory. The target file is a single static
 * field shared by every caller, and stopFileLogger clears it, so later scores go only to the log.
 */
package com.samsung.android.rapidmomentengine.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

@SuppressWarnings({"SameReturnValue","ResultOfMethodCallIgnored"})
public final class SessionLogger {
    private static final String TAG = SessionLogger.class.getSimpleName();

    private static File mLogFile = null;

    public static void startFileLogger(File parentDir){
        if(parentDir!=null && parentDir.exists()) {
            mLogFile = new File(parentDir, "sessionlog.txt");
        }
    }

    public static void stopFileLogger(){
        mLogFile = null;
    }


    public static void logScore(String txt) {
        Log.v(TAG,txt);
        logToFile(txt);
    }

    private static void logToFile(String txt){
        if(mLogFile == null){
            return;
        }

        // The file is opened in append mode for every line and closed at once; any write error is
        // logged as a warning and swallowed.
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
