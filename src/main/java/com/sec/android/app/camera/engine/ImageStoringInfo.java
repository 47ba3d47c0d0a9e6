/*
 * Holds where and when a captured image is stored: a directory, a file name and a capture time,
 * exposed through the engine's storing-info interface. Each value is a plain field with a getter
 * and setter, and nothing is checked or derived.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;

public class ImageStoringInfo implements Engine.StoringInfo {
    private String mDirectory;
    private String mFileName;
    private long   mDateTaken;

    /**
     * Leaves both strings null and the date at zero until the setters fill them in.
     */
    public ImageStoringInfo() {
    }

    public ImageStoringInfo(String directory, String fileName, long dateTaken) {
        mDirectory = directory;
        mFileName = fileName;
        mDateTaken = dateTaken;
    }

    @Override
    public long getDateTaken() {
        return mDateTaken;
    }

    public void setDateTaken(long dateTaken) {
        mDateTaken = dateTaken;
    }

    @Override
    public String getDirectory() {
        return mDirectory;
    }

    @Override
    public void setDirectory(String directory) {
        mDirectory = directory;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public void setFileName(String fileName) {
        mFileName = fileName;
    }
}
