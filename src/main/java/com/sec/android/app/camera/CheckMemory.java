/*
 * Estimates how much more the camera can store. It picks a storage volume and reads its free or
 * total space with StatFs, less a 65 MB reserve. It then divides that figure by an expected JPEG
 * size from a lookup table or by a bit rate. setStorageVolume must run first, because every other
 * method reads the static volume array it fills. Volume 0 is the default; volume 1 is used when a
 * second volume exists and the caller asks for it. A failed stat returns CANNOT_STAT_ERROR, which
 * the count and time helpers turn into -1.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.sec.android.app.camera.popupcamera.PopUpCameraActivity;

public class CheckMemory {

    /**
     * Rows of resolution id, quality id and expected JPEG size in KB, three rows per resolution
     * for qualities 0, 1 and 2. Each resolution id appears once, and NUM_OF_RESOLUTIONS relies on
     * the row count staying a multiple of three.
     */
    private static int[][] mImageSizeList = {
            //Resolution,Quality,JPEG_FileSize (KB)
            {32,    0,   2560},
            {32,    1,   2080},
            {32,    2,   1600},
            {33,    0,   2560},
            {33,    1,   2080},
            {33,    2,   1600},
            {30,    0,   2560},
            {30,    1,   2080},
            {30,    2,   1600},
            {36,    0,   2560},
            {36,    1,   2080},
            {36,    2,   1600},
            {0,     0,   2560},
            {0,     1,   2080},
            {0,     2,   1600},
            {1,     0,   2080},
            {1,     1,   1690},
            {1,     2,   1300},
            {2,     0,   2240},
            {2,     1,   1820},
            {2,     2,   1400},
            {3,     0,   1824},
            {3,     1,   1482},
            {3,     2,   1140},
            {25,    0,   1640},
            {25,    1,   1340},
            {25,    2,   1025},
            {4,     0,   1600},
            {4,     1,   1300},
            {4,     2,   1000},
            {5,     0,   1200},
            {5,     1,   900},
            {5,     2,   500},
            {6,     0,   922},
            {6,     1,   614},
            {6,     2,   461},
            {7,     0,   800},
            {7,     1,   650},
            {7,     2,   550},
            {23,    0,   748},
            {23,    1,   607},
            {23,    2,   514},
            {26,    0,   748},
            {26,    1,   607},
            {26,    2,   514},
            {27,    0,   500},
            {27,    1,   400},
            {27,    2,   300},
            {8,     0,   600},
            {8,     1,   500},
            {8,     2,   400},
            {9,     0,   500},
            {9,     1,   400},
            {9,     2,   300},
            {28,    0,   500},
            {28,    1,   400},
            {28,    2,   300},
            {24,    0,   600},
            {24,    1,   500},
            {24,    2,   400},
            {31,    0,   600},
            {31,    1,   500},
            {31,    2,   400},
            {10,    0,   360},
            {10,    1,   180},
            {10,    2,   129},
            {12,    0,   130},
            {12,    1,   100},
            {12,    2,   80},
            {11,    0,   100},
            {11,    1,   80},
            {11,    2,   55},
            {41,    0,   100},
            {41,    1,   80},
            {41,    2,   55},
            {16,    0,   40},
            {16,    1,   32},
            {16,    2,   28},
            {18,    0,   32},
            {18,    1,   28},
            {18,    2,   25},
            {20,    0,   2080},
            {20,    1,   1690},
            {20,    2,   1300},
            {21,    0,   1200},
            {21,    1,   900},
            {21,    2,   500},
            {14,    0,   130},
            {14,    1,   100},
            {14,    2,   80},
            {38,    0,   150},
            {38,    1,   120},
            {38,    2,   100},
            {29,    0,   130},
            {29,    1,   100},
            {29,    2,   80},
    };

    protected final static String TAG            = "CheckMemory";
    protected static StorageManager mStorageManager = null;
    protected static StorageVolume[] mStorageVolumes = null;

    public static final int         NO_STORAGE_ERROR    = -1;
    public static final int         CANNOT_STAT_ERROR   = -2;
    /**
     * 65L << 20 is 65 × 1,048,576 = 68,157,440 bytes, held back from every free and total figure.
     */
    public static final long LOW_STORAGE_THRESHOLD = 65L << 20;   //65MB
    private static int NUM_OF_QUALITIES = 3;
    /**
     * 96 rows / 3 = 32 groups, which getMaxSizeOfImage scans.
     */
    private static int NUM_OF_RESOLUTIONS = mImageSizeList.length / NUM_OF_QUALITIES;
    private static int RESOLUTION_INDEX = 0;
    private static int QUALITY_INDEX = 1;
    private static int SIZE_INDEX = 2;


    /**
     * Fills the shared manager and volume array. Having fewer than two volumes is only logged, and
     * later lookups then fall back to volume 0. The PopUpCameraActivity overload below does the
     * same.
     */
    public static void setStorageVolume( Camera activity) {
        mStorageManager = (StorageManager)activity.getSystemService(Activity.STORAGE_SERVICE);
        mStorageVolumes = mStorageManager.getVolumeList();
        if( mStorageVolumes != null ) {
            if(mStorageVolumes.length < 2) {
                Log.secE(TAG,"ERROR: INTERNAL_SD is not available. mStorageVolumes.length = " + mStorageVolumes.length);
            }
        }
    }

    public static void setStorageVolume( PopUpCameraActivity activity) {
        mStorageManager = (StorageManager)activity.getSystemService(Activity.STORAGE_SERVICE);
        mStorageVolumes = mStorageManager.getVolumeList();
        if( mStorageVolumes != null ) {
            if(mStorageVolumes.length < 2) {
                Log.secE(TAG,"ERROR: INTERNAL_SD is not available. mStorageVolumes.length = " + mStorageVolumes.length);
            }
        }
    }


    /**
     * Divides free bytes by the table size for the given resolution and quality and truncates the
     * result. For example, 13,312,000 free bytes at resolution 4, quality 1 (1300 KB = 1,331,200
     * bytes) gives 10. A failed stat returns -1, and free space below the reserve makes the count
     * zero or negative.
     */
    public static int getRemainCount(int nColorFormat, int nImageSize, int nImageQuality)
    {
        long lAvailableStorage = getAvailableStorage(nColorFormat);

        int nMaxSize = 0;
        int nRemainCount = -1;


        if (CANNOT_STAT_ERROR == lAvailableStorage) {
            return -1;
        }

        try{
            nMaxSize = (int)getMaxSizeOfImage(nImageSize, nImageQuality);
            nRemainCount = (int)(lAvailableStorage/nMaxSize);

        }catch (Exception e) {
        }
        return nRemainCount;
    }

    /**
     * Returns free bytes divided by nBitRate, truncated to int. A zero nBitRate throws
     * ArithmeticException inside the try, which leaves the -1 default, as a failed stat does.
     */
    public static int getRemainTime(int nColorFormat, int nBitRate)
    {
        long lAvailableStorage = getAvailableStorage(nColorFormat);

        int nRemainTime = -1;
        if (CANNOT_STAT_ERROR == lAvailableStorage) {
            return -1;
        }

        try{
            nRemainTime = (int)(lAvailableStorage/(long)nBitRate);

        }catch (Exception e) {
        }

        return nRemainTime;
    }

    public static long getAvailableStorage(int nColorFormat)
    {
        String storageDirectory;
        boolean useExernalSDStorage;
        try {
            // nColorFormat 1 selects volume 1 when at least two volumes exist, otherwise volume 0;
            // any other value uses volume 0. Any RuntimeException, including access to a null
            // volume array before setStorageVolume has run, becomes CANNOT_STAT_ERROR.
            if(nColorFormat == 1 ) {
                useExernalSDStorage = true;
            } else {
                useExernalSDStorage = false;
            }

            if(useExernalSDStorage) {
                if(mStorageVolumes.length >= 2) {
                    storageDirectory = mStorageVolumes[1].getPath();
                } else {
                    storageDirectory = mStorageVolumes[0].getPath();
                }
            } else {
                storageDirectory = mStorageVolumes[0].getPath();
            }

            StatFs stat = new StatFs(storageDirectory);
            // Multiplying as long keeps blocks × block size from overflowing an int; the reserve
            // is then subtracted, so the result is negative when less than 65 MB is free.
            return ((long)stat.getAvailableBlocks() * (long)stat.getBlockSize()) - LOW_STORAGE_THRESHOLD;
        } catch(RuntimeException ex) {
            // if we can't stat the filesystem then we don't know how many
            // free bytes exist. It might be zero but just leave it
            // blank since we really don't know.
            Log.secW(TAG,"cannot stat the filesystem then we don't know how many free bytes exist");
            return CANNOT_STAT_ERROR;
        }
    }


    /**
     * Uses the same volume choice and error handling as getAvailableStorage, but with the total
     * block count instead of the available one.
     */
    public static long getTotalStorage(int nColorFormat)
    {
        String storageDirectory;
        boolean useExernalSDStorage;
        try {
            if(nColorFormat == 1 ) {
                useExernalSDStorage = true;
            } else {
                useExernalSDStorage = false;
            }

            if(useExernalSDStorage) {
                if(mStorageVolumes.length >= 2) {
                    storageDirectory = mStorageVolumes[1].getPath();
                } else {
                    storageDirectory = mStorageVolumes[0].getPath();
                }
            } else {
                storageDirectory = mStorageVolumes[0].getPath();
            }

            StatFs stat = new StatFs(storageDirectory);
            return ((long)stat.getBlockCount() * (long)stat.getBlockSize()) - LOW_STORAGE_THRESHOLD;
        } catch(RuntimeException ex) {
            // if we can't stat the filesystem then we don't know how many
            // free bytes exist. It might be zero but just leave it
            // blank since we really don't know.
            Log.secW(TAG,"cannot stat the filesystem then we don't know how many free bytes exist");
            return CANNOT_STAT_ERROR;
        }
    }

    /**
     * Checks volume 1 when present, else volume 0, and returns true only when that volume's state
     * equals MEDIA_MOUNTED; a null state gives false. There is no catch here, so setStorageVolume
     * must have filled the array first.
     */
    public static boolean isStorageMounted(){
        boolean ret = false;
        if( mStorageVolumes.length >= 2 ) {
            if(mStorageManager.getVolumeState(mStorageVolumes[1].getPath()) != null) {
                ret = mStorageManager.getVolumeState(mStorageVolumes[1].getPath()).equals(Environment.MEDIA_MOUNTED);
            } else {
                ret = false;
            }
        } else {
            if(mStorageManager.getVolumeState(mStorageVolumes[0].getPath()) != null) {
                ret = mStorageManager.getVolumeState(mStorageVolumes[0].getPath()).equals(Environment.MEDIA_MOUNTED);
            } else {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Scans every group for the row matching both resolution and quality and converts its KB value
     * to bytes. The scan keeps going after a match, but each pair occurs once. Example: resolution
     * 10, quality 2 gives 129 × 1024 = 132,096 bytes. An unknown pair returns 1,048,576 bytes, so
     * getRemainCount never divides by zero.
     */
    public static long getMaxSizeOfImage(int nImageSize_Resolution, int nImageQuality) {
        long nMaxSize = 0;

        for(int nCntRes=0; nCntRes < NUM_OF_RESOLUTIONS; nCntRes++) {
            for( int nCntQual=0; nCntQual < NUM_OF_QUALITIES; nCntQual++) {
                if(mImageSizeList[NUM_OF_QUALITIES*(nCntRes)+nCntQual][RESOLUTION_INDEX] == nImageSize_Resolution) {
                    if(mImageSizeList[NUM_OF_QUALITIES*(nCntRes)+nCntQual][QUALITY_INDEX] == nImageQuality) {
                        nMaxSize = mImageSizeList[NUM_OF_QUALITIES*(nCntRes)+nCntQual][SIZE_INDEX];
                        break;
                    }
                }
            }
        }
        if(nMaxSize == 0) {
            Log.secV(TAG, "Resolution or Quality setting maybe wrong");
            // Resolution or Quality setting maybe wrong
            return 1024*1024;
        }
        return nMaxSize * 1024;
    }

    public static String getExternalStoragePath() {
        // Returns volume 0's path, the volume getAvailableStorage uses by default.
        return mStorageVolumes[0].getPath();
    }

    public static String getExternalSDStoragePath() {
        // Prefers volume 1 and falls back to volume 0 when only one volume exists, the same choice
        // made for nColorFormat 1.
        String returnValue = null;
        if( mStorageVolumes.length >= 2 ) {
            returnValue = mStorageVolumes[1].getPath();
        } else {
            returnValue = mStorageVolumes[0].getPath();
        }
        return returnValue;
    }
}
