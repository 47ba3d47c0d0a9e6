/*
 * Collects debug records for panorama shooting in static lists (used image ids, saved image paths
 * and per-image sensor indices) and, as a Thread, writes a snapshot of them to text files in a
 * per-shot folder on external storage. The static lists exist only after initialize runs while a
 * debug flag is set, so add, undo and the sensor-info calls depend on that. The startSave methods
 * clone the current lists into a new instance, start it and clear the originals, so the writer
 * thread works on its own copy while collection goes on. In run, only saveUseImageSetting writes
 * file content; the other save helpers log their path.
 */
package com.sec.android.app.camera.panorama360;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.panorama360.core.MorphoSensorFusion.SensorData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Panorama360DebugUtils extends Thread
{
	private static final String LOG_TAG = "Panorama360DebugUtils";

    private static final int DEBUG_NONE = 0x0;
    private static final int DEBUG_SENSOR = 0x1;
    private static final int DEBUG_IMAGE = 0x2;
    /**
     * Bit flags: DEBUG_SENSOR and DEBUG_IMAGE can be combined, and DEBUG_NONE turns every debug
     * path off.
     */
    private static int mDebugType = DEBUG_NONE;
    
    private static final String SAVE_JPG_EXTENSION = ".jpg";
    private static final String SAVE_RAW_EXTENSION = ".raw";
    private static final String SAVE_TXT_EXTENSION = ".txt";
    private static final String SEPARATER = "\t";
    
    private static ArrayList<Integer> mUseImageList = null;
    private static ArrayList<String> mSaveImagePathList = null;
    private static String mDebugPath = null;
    private static ArrayList<SensorInfoManager> mSensorInfoMngList = null;
    private static Panorama360DebugUtils mSavePreviewSDThread, mSaveShootingSDThread;
    private static final boolean isSaveDefaultSensorOnly = true;
    
    private String mSaveDir;
    private ArrayList<SensorInfoManager> mSDMngList;
    private ArrayList<SensorData>[] mAllSDList;
    private ArrayList<Integer> mImageIDList;
    
    /**
     * Per-image record of sensor sample indices; o_ix and r_ix start at -1, m_ix and stop_thres
     * stay 0 unless set, and time is taken when the record is made.
     */
    private static class SensorInfoManager{
    	public int img_ix, g_ix, a_ix, o_ix, r_ix, m_ix;
    	public int stop_thres;
    	public long time;
    	public SensorInfoManager(int gindex, int aindex, int imgindex){
    		img_ix = imgindex;
    		g_ix = gindex;
    		a_ix = aindex;
    		o_ix = -1;
    		r_ix = -1;
            time = System.currentTimeMillis();
    	}
    }

    public static boolean isInDebugging(){
    	return mDebugType != DEBUG_NONE;
    }
    
    public static boolean isInSensorDebugging(){
    	return (mDebugType & DEBUG_SENSOR) == DEBUG_SENSOR;
    }
    
    public static boolean isInImageDebugging(){
    	return (mDebugType & DEBUG_IMAGE) == DEBUG_IMAGE;
    }
    
    /**
     * Does nothing unless debugging is on; lists that already exist are kept, so repeated calls
     * keep the data collected so far.
     */
    public static void initialize(){
    	if(isInDebugging()){
			// Create panorama360 folder.
    		createDebugDirectory();
    		
    		if(mUseImageList == null) mUseImageList = new ArrayList<Integer>();
    		if(mSaveImagePathList == null) mSaveImagePathList = new ArrayList<String>();
    		if(mSensorInfoMngList == null) mSensorInfoMngList = new ArrayList<SensorInfoManager>();
    	}
    }
    
    /**
     * Drops the lists when debugging is on, so add and addSensorInfo need a new initialize
     * afterwards.
     */
    public static void finalized(){
    	if(isInDebugging()){
    		mUseImageList = null;
    		mSaveImagePathList = null;
    		mSensorInfoMngList = null;
    	}
    }
    
    /**
     * Removes the newest image id and path together so the two lists stay aligned; empty lists
     * throw IndexOutOfBoundsException.
     */
    public static void undo(){
    	if(isInImageDebugging()){
    		mUseImageList.remove(mUseImageList.size() - 1);
    		mSaveImagePathList.remove(mSaveImagePathList.size() - 1);
    	}
    }

    /**
     * Appends to both lists at the same index; it does not check the debug flag, so the lists must
     * already exist.
     */
    public static void add(int previewid, String path){
    	mUseImageList.add(previewid);
    	mSaveImagePathList.add(path);
    }
    
    /**
     * Returns the paths as an array and empties the list, so each path is handed out once; returns
     * null before initialize.
     */
    public static Object[] getSaveImagePathList(){
    	Object[] ret = null;
    	if(mSaveImagePathList != null){
	      	ArrayList<String> save_path_list = (ArrayList<String>) mSaveImagePathList.clone();
	      	ret = save_path_list.toArray();
	      	mSaveImagePathList.clear();
    	}
      	return ret;
    }

    /**
     * Builds <external storage>/panorama360 and creates it with parents when missing; the other
     * paths here build on mDebugPath.
     */
    public static void createDebugDirectory(){
        mDebugPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "panorama360";
        File save_dir = new File(mDebugPath);
        if(!save_dir.exists()) save_dir.mkdirs();
    }

    /**
     * Used for debugging
     */
    public static void addSensorInfo(int gindex, int aindex, int imgindex){
        mSensorInfoMngList.add(new SensorInfoManager(gindex, aindex, imgindex));
    }
    
    /**
     * Used for debugging
     */
    public static void clearSensorInfo(){
        mSensorInfoMngList.clear();
    }
    
    /**
     * Used for debugging
     */
    public static String getFilePathFromSensorInfo(long date){
    	// Path in the per-shot folder named from date, with the file name taken from the newest
    	// sensor record plus .jpg.
    	return mDebugPath + File.separator + ImageSavingUtils.createName(date) + File.separator 
        		+ getFileNameFromSensorInfo() + SAVE_JPG_EXTENSION;
    }
    
    /**
     * Used for debugging
     */
    public static String getFileNameFromSensorInfo(){
    	// Names from the newest record only, and an empty list throws; img_ix 3, g_ix 12, a_ix 7
    	// and o_ix, r_ix -1 give 00003_<time>_sg00012_sa00007_so-0001_sr-0001.
    	String ret = null;
	    SensorInfoManager info = mSensorInfoMngList.get(mSensorInfoMngList.size()-1);
	    if(info != null){
            String time = createName(info.time);
            String ix_str = String.format("%05d", info.img_ix);
            ret = ix_str + "_" + time
					+ "_" + String.format("sg%05d_sa%05d_so%05d_sr%05d",
							info.g_ix, info.a_ix, info.o_ix, info.r_ix);
	    }
	    return ret;
    }
    
    /**
     * Used for debugging
     */
    private static String createName(long dateTaken) {
        return DateFormat.format("yyyy-MM-dd_kk-mm-ss", dateTaken).toString();
    }

    /**
     * Used for debugging
     */
    public static void startSavePreviewSDThread(String path, ArrayList<SensorData>[] all_sd){
    	// The thread gets a clone of the sensor records and null image ids, so no
    	// use_image_setting file is written; the live list is cleared after start.
    	mSavePreviewSDThread = new Panorama360DebugUtils(path, (ArrayList<SensorInfoManager>) mSensorInfoMngList.clone(), all_sd, null);
        mSavePreviewSDThread.start();
        mSensorInfoMngList.clear();
    }
    
    /**
     * Used for debugging
     */
    public static void startSaveShootingSDThread(long date, ArrayList<SensorData>[] all_sd){
    	// Writes into the per-shot folder named from date, with clones of the sensor records and
    	// used image ids; both live lists are then cleared for the next shot.
    	String path = mDebugPath + File.separator + ImageSavingUtils.createName(date);
        mSaveShootingSDThread = new Panorama360DebugUtils(path, (ArrayList<SensorInfoManager>) mSensorInfoMngList.clone(), all_sd, (ArrayList<Integer>) mUseImageList.clone());
        mSaveShootingSDThread.start();
        mSensorInfoMngList.clear();
        mUseImageList.clear();
    }

    /**
     * Used for debugging, for saving sensor data
     */
	public Panorama360DebugUtils(String path, ArrayList<SensorInfoManager> sd_mng, ArrayList<SensorData>[] all_sd, ArrayList<Integer> image_id_list) {
		Log.d(LOG_TAG, "pc SaveInputDataThread SaveInputDataThread: " + path);
        this.mSaveDir = path;
        this.mSDMngList = sd_mng;
        this.mAllSDList = all_sd;
        this.mImageIDList = image_id_list;
	}
	
	@Override
	public void run() {
		Log.d(LOG_TAG, "pc SaveInputDataThread run ");
		// Creates the target folder first; mAllSDList is read at indices 0 to 3, for the sg, sa,
		// sm and sr files, so it needs at least four lists.
		File save_dir = new File(mSaveDir);
		if(!save_dir.exists()) save_dir.mkdirs();
		// save sensor data
		String sg_save_path = mSaveDir + "/sg" + SAVE_TXT_EXTENSION;
		saveSensorData(mAllSDList[0], sg_save_path);
		String sa_save_path = mSaveDir + "/sa" + SAVE_TXT_EXTENSION;
        saveSensorData(mAllSDList[1], sa_save_path);
        String summary_savepath = mSaveDir + "/input_sensor_info" + SAVE_TXT_EXTENSION;
        
        saveSensorDataSummary(mSDMngList, mAllSDList, summary_savepath);
        
        String sm_save_path = mSaveDir + "/sm" + SAVE_TXT_EXTENSION;
        String sr_save_path = mSaveDir + "/sr" + SAVE_TXT_EXTENSION;
        saveSensorData(mAllSDList[2], sm_save_path);
        saveSensorData(mAllSDList[3], sr_save_path);

        String setting_path = mSaveDir + "/setting" + SAVE_TXT_EXTENSION;
        savePanoramaSetting(setting_path);
        
        String use_img_setting_path = mSaveDir + "/use_image_setting" + SAVE_TXT_EXTENSION;
        saveUseImageSetting(mImageIDList, use_img_setting_path);
	}
	
	private static void savePanoramaSetting(final String file_path){
		LogFilter.d(LOG_TAG, "SaveInputDataThread savePanoramaSetting " + file_path);
	}
	
	private static void saveUseImageSetting(final ArrayList<Integer> image_id_list, final String file_path){
		LogFilter.d(LOG_TAG, "SaveInputDataThread saveUseImageSetting " + file_path);

		if(image_id_list != null && image_id_list.size() > 0){
		    FileWriter filewriter = null;
		    BufferedWriter writer = null;
		    try {
		      	File file = new File(file_path);
		      	// Opens in append mode, so a second run on the same path adds lines rather than
		      	// replacing them; each id goes on its own CRLF-ended line.
		      	filewriter = new FileWriter(file, true);
		      	writer = new BufferedWriter(filewriter);
		      	
		      	for(int i = 0; i < image_id_list.size(); i++){
		      		String write_str = String.format("%d\r\n", image_id_list.get(i));
		      		writer.write(write_str);
		      	}
		    } catch (IOException e) {
		    	e.printStackTrace();
		    } finally {
		        // Failures are printed, not thrown; the buffered writer is closed first so its
		        // buffer is flushed to the file.
		        try {
		           	if(writer != null) writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		        try {
		           	if(filewriter != null) filewriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		}
	}
	
	private static void saveSensorData(final ArrayList<SensorData> sensor_info_list, final String file_path){
		LogFilter.d(LOG_TAG, "SaveInputDataThread saveSensorData " + file_path);
	}
	
	private static void saveSensorDataSummary(final ArrayList<SensorInfoManager> sd_mng, final ArrayList<SensorData>[] all_sd, 
			final String file_path){
		LogFilter.d(LOG_TAG, "SaveInputDataThread saveSensorData " + file_path);
	}
	
	private static String toStringSensorDataSummary(final ArrayList<SensorData> s_info_list, final int ix){
		// Gives five tab-separated columns: a null or empty list gives Unsupported and four
		// dashes, a negative index such as an unset -1 gives the index and four dashes, and an
		// index past the end returns null.
		String str = null;
		if(s_info_list == null || s_info_list.size() == 0) str = "Unsupported" + SEPARATER + 
				"-" + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-";
		else if(ix < 0) str = ix + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-" + SEPARATER + "-";
		else if(ix < s_info_list.size()){
			// Timestamps are made relative to the first sample in the list.
			final long base_time = s_info_list.get(0).mTimeStamp;
			final SensorData info = s_info_list.get(ix);
			str = toStringSensorData(info, ix, base_time);
		}
		return str;
	}
	
	private static String toStringSensorData(final SensorData info, final int index, final long base_time){
		// Index zero-padded to five digits, time offset, then the first three values; index 2 with
		// timestamp 1050 and base 1000 starts 00002, tab, 50.
		String ret = String.format("%05d" + SEPARATER + 
			"%d" + SEPARATER + "%f" + SEPARATER + "%f" + SEPARATER + "%f", index,  info.mTimeStamp - base_time, info.mValues[0], info.mValues[1], info.mValues[2]);
		return ret;
	}

    /**
     * Used for debugging
     */
    public static String getPreviewPath(long date){
		// Preview subfolder of the per-shot folder; unlike createDebugImageDirectory it creates
		// nothing.
		return mDebugPath + File.separator + ImageSavingUtils.createName(date) + File.separator + "preview";
    }

    /**
     * Used for debugging
     */
    public static String createDebugImageDirectory(long date) {
        String path = mDebugPath + File.separator + ImageSavingUtils.createName(date);
        File save_dir = new File(path);
        if(!save_dir.exists()) save_dir.mkdirs();
        return path;
    }
}
