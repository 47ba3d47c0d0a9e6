package com.sec.android.app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Extracts the first frame of a .golf file into a shared temp directory and decodes it as a scaled
 * thumbnail.
 */
public class GolfImageManager {
    private String mCurrentImageName; // current golf file
    private final static String GOLF_TEMP_PATH = Environment
            .getExternalStorageDirectory().toString() + "/.thumbnails/golf/tmp";

    private final static int ANGLE_SIZE = 360;
    private int mNumLoadedFrames = 0; // the total number of frames in golf base
                                           // file
    private int mCurrentFrame = 0; // current frame number
    private int[] mAngles = new int[ANGLE_SIZE]; // motor angles

    // used as a cache for active golf files
    private File mTmpDir; // cache directory for temporary golf files

    public GolfImageManager() {
        mTmpDir = new File(GOLF_TEMP_PATH);
        // Created up front so extracted frame files can be written into it.
        mTmpDir.mkdirs();
    }

    public void Init(String golfFileName) {


        int index, index2;
        index = golfFileName.lastIndexOf(".golf");
        index2 = golfFileName.lastIndexOf("/");
        // Keeps the leading "/", so "/sdcard/x/swing.golf" gives "/swing". The path must contain
        // "/" before ".golf", or substring throws.
        mCurrentImageName = golfFileName.substring(index2, index);
        mCurrentFrame = 0;

        InitGolfFile(golfFileName);
    }

    // if the extracted frame can't be decoded, it will return null
    public Bitmap createThumbnails(String filePath, int width, int height) {
        Init(filePath);

        // Matches the name OpenGolfFile writes, for example ".../tmp/swing_0.jpg". Init has just
        // reset mCurrentFrame to 0, the only frame extracted.
        StringBuilder strBuild = new StringBuilder(GOLF_TEMP_PATH);
        strBuild.append(mCurrentImageName);
        strBuild.append("_");
        strBuild.append(mCurrentFrame);
        strBuild.append(".jpg");
        String strFileName = strBuild.toString();
        Bitmap out = null;
        
        Bitmap bitmapSrc = BitmapFactory.decodeFile(strFileName);
        if( bitmapSrc != null ){
            out = Bitmap.createScaledBitmap(bitmapSrc, width, height, false);
        }

        return out;
    }


    public int InitGolfFile(String filePath) {
        StringBuilder strBuild = new StringBuilder(GOLF_TEMP_PATH);

        strBuild.append(mCurrentImageName);
        strBuild.append("_");

        String strFileNames = strBuild.toString();
        // A frame left by an earlier file of the same name must not pass for this file's frame.
        new File(strFileNames + "0.jpg").delete();
        int value = GolfViewerUtils.OpenGolfFile(strFileNames, filePath,
                mAngles);
        // -1 means the file could not be read or failed its checks. It is reported as 0 frames,
        // and mNumLoadedFrames keeps its previous value.
        if (value == -1) {
            return 0;
        }
        mNumLoadedFrames = value;
        return mNumLoadedFrames;
    }
}
