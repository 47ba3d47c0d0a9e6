/*
 * Wraps a native image distortion-correction library behind static state. Callers store image
 * geometry, calibration data and face rectangles through the setters, then call
 * DistortionCorrection. It reads a comma-separated camera configuration string from the device's
 * floating-feature store, settles on an operation mode, packs the stored values into int arrays
 * and passes them with the input and output buffers to native code. All settings are static
 * fields, so each call uses whatever the latest setters left, and concurrent callers share one set
 * of values. init must run first so the native side gets its starting mode, and release allows a
 * later init to run again.
 */
package com.sec.android.vsw.uwdistortioncorrection.solution;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UWDistortionCorrectionEngine {

	private static final String _TAG = "UWDC-AAR";
	private static final String _LIB_VERSION = "Version 1.3.6, Build 2026.01.28";
	private static final SemFloatingFeature _FLOATING_FEATURE = SemFloatingFeature.getInstance();
	/**
	 * Guards init and release so that repeated init calls skip the native Init, and release calls
	 * the native Release only after an init that has not yet been released.
	 */
	private static boolean _isInited = false;
	private static Context _appContext = null;

    /**
     * Operation-mode codes that reach native code through m_featureConfig[2]; getPreOpmode and the
     * mode selection in the correction paths choose among them.
     */
    public static final int _ARC_LDC_ONLY      = 1;
    public static final int _ARC_PDC_ONLY      = 2;
    public static final int _ARC_LDC_ONLY_TEST = 24;
    public static final int _ARC_PDC_ONLY_TEST = 32;

	public static final int _ARC_PREVIEW_LDC_TEST = 48;
	public static final int _ARC_AUTO_REAR_TEST = 8;
	public static final int _ARC_AUTO_FRONT_TEST = 16;

	public static final int _ARC_PDC_BODY_TEST = 56;
	public static final int _ARC_PDC_BODY_LDC_TEST = 64;
	public static final int _ARC_PDC_BODY_RLDC_TEST = 80;
	public static final int _ARC_PDC_RLDC_TEST = 72;
	public static final int _ARC_BDC_ONLY_TEST = 96;
	public static final int _ARC_LDC_PDC_TEST = 40;

    public static final int _ARC_BYPASS = 128;

	/**
	 * Selector values for DistortionCorrection: these two ask the method to work out the mode
	 * itself, and any other value is passed through unchanged as the operation code.
	 */
	public static final int _MODE_AUTO_REAR = 0;
    public static final int _MODE_AUTO_FRONT = -1;


	/**
	 * Flattened face rectangles, four ints per face in the order left, right, top, bottom, which
	 * differs from the left, top, right, bottom order of m_activeArray and m_cropRegion.
	 */
	private static int[] m_faces     = null;
	private static final int[] m_activeArray = new int[4];
	private static final int[] m_cropRegion  = new int[4];
	/**
	 * Holds the ten integers parsed from the configuration string, and slot 2 is then overwritten
	 * with the chosen mode. Every slot is -1 until the first parse, and the fallback path fills
	 * only slots 0 to 3, so slots 4 to 9 keep their earlier values.
	 */
	private static final int[] m_featureConfig = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	@Deprecated
	private static final int[] m_inputSizeInfo = new int[6];
	/**
	 * Thirty slots filled in a fixed order by prepareInputBufferInfo, which writes exactly 30
	 * values: indexes 0 to 10 carry the image values, 11 to 19 are zero, 20 to 27 hold the two
	 * rectangles and 28 to 29 are zero.
	 */
	private static final int[] m_inputBufferInfo=new int[30];
	/**
	 * Set only by the setImgInfo overloads that take Rects; it is null until one of them runs and
	 * is passed unchanged to Enhance.
	 */
	private static byte[] m_calData  = null;
	private static int m_nFaces  = 0;
    private static int m_stride  = 0;
    private static int m_slice   = 0;
    private static int m_width   = 0;
    private static int m_height  = 0;
    private static int m_maxWidth  = 0;
    private static int m_maxHeight = 0;
	private static int m_fov    = 0;
	private static int m_mode   = 0;
	private static int m_orientation = 0;


	/**
	 * Kept as a float ratio; prepareInputBufferInfo sends it scaled by 100 and may raise it to the
	 * configured floor.
	 */
	private static float m_zoomRatio = 0.0f;
	private static int m_flipmode = 0;

	private static int m_cameramode = 0;

	/**
	 * Older entry point that passes the six-value size array, the face data and per-call
	 * calibration data to native Process rather than to Enhance, and returns the elapsed
	 * milliseconds.
	 */
	@Deprecated
	public static long DistortionCorrection(final byte[] inputBuffer, final byte[] outputBuffer, final byte[] calData,int mode) {
		Log.i(_TAG, "DistortionCorrection() - Begin");
		final long startTime = System.currentTimeMillis();

		{
			String temp;
			try {
				temp = getCameraConfigFromFloatingFeature();
			} catch (RuntimeException e) {
				Log.i(_TAG, "Unable to load FLOATING_FEATURE(1)" );
				temp = null;
			}
			String [] configVals = null;
			if( temp != null && temp.length() > 0 ){
				configVals = temp.split( "," );
			}else {
				Log.i(_TAG, "Unable to load FLOATING_FEATURE(2)" );
			}
			Log.i(_TAG, "Config : " + temp);
			// A non-empty configuration string must hold at least ten comma-separated integers; a
			// shorter or non-numeric string throws from the array index or from parseInt, and
			// nothing here catches it.
			if( configVals != null && configVals.length > 0 ){
				final int cam_id      = Integer.parseInt( configVals[0] );
				final int cam_pos     = Integer.parseInt( configVals[1] );
				final int condition   = Integer.parseInt( configVals[2] );
				final int ld_time     = Integer.parseInt( configVals[3] );

				m_featureConfig[0]  = cam_id;
				m_featureConfig[1]  = cam_pos;
				m_featureConfig[2]  = condition;
				m_featureConfig[3]  = ld_time;

				m_featureConfig[4]  = Integer.parseInt( configVals[4] );
				m_featureConfig[5]  = Integer.parseInt( configVals[5] );
				m_featureConfig[6]  = Integer.parseInt( configVals[6] );
				m_featureConfig[7]  = Integer.parseInt( configVals[7] );
				m_featureConfig[8]  = Integer.parseInt( configVals[8] );
				m_featureConfig[9]  = Integer.parseInt( configVals[9] );
			}else{
				// With no configuration, only slots 0 to 3 are written, and slot 2 takes the mode
				// argument itself.
				m_featureConfig[0]  = 102;
				m_featureConfig[1]  = 109;
				m_featureConfig[2]  = mode;
				m_featureConfig[3]  = 0;
			}
		}

	//Mode selection
		switch( mode ){
			case _MODE_AUTO_REAR  	  :
                m_featureConfig[2] = m_featureConfig[2] + 256;
                if (m_featureConfig[2] == 2) {
                    Log.i(_TAG, "AUTO_REAR : m_featureConfig[2] should be 10 (0x1010)");
                } else if (m_featureConfig[2] == 1) {
                    Log.i(_TAG, "AUTO_REAR : m_featureConfig[2] should be 9 (0x1001)");
                }

				Log.i(_TAG, "m_featureConfig[2] = "+m_featureConfig[2]);
			break;

			case _MODE_AUTO_FRONT  	  :
		   		Log.i(_TAG, "AUTO_Front : m_featureConfig[2] = "+m_featureConfig[2]);
				Log.i(_TAG, "mode set[2] : "+m_mode);
			break;

			default:

				m_featureConfig[2] = mode;
				m_mode 	 = mode;
				m_inputSizeInfo[0] = m_width;
				m_inputSizeInfo[1] = m_height;
				m_inputSizeInfo[2] = m_stride;
				m_inputSizeInfo[3] = m_slice;
				m_inputSizeInfo[4] = m_maxWidth;
				m_inputSizeInfo[5] = m_maxHeight;

				Log.i(_TAG, "mode set[3] : "+m_mode);
			break;
		}

		// Whatever the switch wrote, slot 2 ends up as m_mode, so both auto selectors pass on the
		// mode left by setFaceInfo or by an earlier call.
		m_featureConfig[2] = m_mode;
		Log.i(_TAG, "Mode : "+m_mode);

		// For these two modes the face data is cleared before the native call, so later calls also
		// see no faces until setFaceInfo runs again.
		if( m_mode == _ARC_PDC_ONLY_TEST
		 || m_mode == _ARC_LDC_PDC_TEST ){
			m_nFaces  = 0;
			m_faces = null;
		}
//Mode selection end

	   Process(inputBuffer, outputBuffer, m_inputSizeInfo,
								m_nFaces, m_faces, m_activeArray, m_cropRegion,
								m_zoomRatio,m_fov, calData,m_featureConfig);

		final long runTime = System.currentTimeMillis() - startTime;
		Log.i(_TAG, "DistortionCorrection() - End, "+runTime+"ms");


		return runTime;
	}

	/**
	 * The file path is plain string concatenation, so strFilePath needs a trailing separator:
	 * "/dir/" with "a.jpg" gives "/dir/a.jpg". Output is JPEG at quality 100. Exceptions are
	 * printed and swallowed, and the stream is closed in finally whether or not compress
	 * succeeded.
	 */
	public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath, String filename) {
		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;
		if (!fileCacheItem.exists()) {
			fileCacheItem.mkdirs();
		}
		fileCacheItem = new File(strFilePath+filename);
		try {
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the raw configuration string. Callers treat null or empty as "not configured" and
	 * catch RuntimeException from the lookup.
	 */
	public static String getCameraConfigFromFloatingFeature( ){
		return _FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_UW_DISTORTION_CORRECTION");
	}

    public static String getLibVersion() {
        return GetLibVersion();
    }

    /**
     * Picks the starting mode for native Init from fields 2 and 6 of the configuration. It
     * defaults to _ARC_PDC_BODY_RLDC_TEST (80). Field 2 equal to 1 gives _ARC_LDC_ONLY_TEST (24).
     * Otherwise field 6 of 0 gives _ARC_PDC_ONLY_TEST (32), field 6 of 2 gives _ARC_PDC_RLDC_TEST
     * (72), and any other value keeps 80. The string needs at least seven fields.
     */
    public static int getPreOpmode() {
        Log.d("UWDC-AAR", "getPreOpmode()");
        int pre_opMode = _ARC_PDC_BODY_RLDC_TEST;
        String temp;
        try {
            temp = getCameraConfigFromFloatingFeature();
        } catch (RuntimeException e) {
            Log.i(_TAG, "Unable to load FLOATING_FEATURE(1)");
            temp = null;
        }
        String[] configVals = null;
        if (temp != null && temp.length() > 0) {
            configVals = temp.split(",");
        } else {
            Log.i(_TAG, "Unable to load FLOATING_FEATURE(2)");
        }
        Log.i(_TAG, "Config : " + temp);

        if (configVals != null && configVals.length > 0) {
            int mode_condition = Integer.parseInt(configVals[2]);
            int data_model = Integer.parseInt(configVals[6]);

            if (mode_condition == 1) { // LDC
                pre_opMode = _ARC_LDC_ONLY_TEST;
            } else {
                if (data_model == 0) {
                    pre_opMode = _ARC_PDC_ONLY_TEST;
                } else if (data_model == 2) {
                    pre_opMode = _ARC_PDC_RLDC_TEST;
                }
            }
        }

        Log.i(_TAG, "pre_opMode" + " : " + pre_opMode);

        return pre_opMode;
    }
    public static String getSupportedCameraFeatures(){
        return _FLOATING_FEATURE.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_VENDOR_LIB_INFO");
    }
	/**
	 * Stores the context before the native Init so both happen once per init and release cycle; a
	 * second init without release only logs.
	 */
	public static void init(Context context) {
		Log.d(_TAG, "Init() - Begin");
		Log.d(_TAG, "Init() - Version : " + _LIB_VERSION);

		if (!_isInited) {
			setContext(context);
			Init(getPreOpmode());
			_isInited = true;
		}

		Log.d(_TAG, "Init() - End");
	}

	/**
	 * Parses the configuration the same way as the older DistortionCorrection, then resolves
	 * m_mode. _MODE_AUTO_REAR sets _ARC_LDC_ONLY when the configured condition is 1 and otherwise
	 * keeps the previous m_mode. _MODE_AUTO_FRONT sets _ARC_PDC_ONLY. Any other value becomes the
	 * mode directly. For example, condition 1 with mode 0 yields m_mode 1, and slot 2 then carries
	 * 1.
	 */
	private static void prepareFeatureConfig(int mode) {

		String temp;
		try {
			temp = getCameraConfigFromFloatingFeature();
		} catch (RuntimeException e) {
			Log.i(_TAG, "Unable to load FLOATING_FEATURE(1)" );
			temp = null;
		}
		String [] configVals = null;
		if( temp != null && temp.length() > 0 ){
			configVals = temp.split( "," );
		}else {
			Log.i(_TAG, "Unable to load FLOATING_FEATURE(2)" );
		}
		Log.i(_TAG, "Config : " + temp);
		if( configVals != null && configVals.length > 0 ){
			final int cam_id      = Integer.parseInt( configVals[0] );
			final int cam_pos     = Integer.parseInt( configVals[1] );
			final int condition   = Integer.parseInt( configVals[2] );
			final int ld_time     = Integer.parseInt( configVals[3] );

			m_featureConfig[0]  = cam_id;
			m_featureConfig[1]  = cam_pos;
			m_featureConfig[2]  = condition;
			m_featureConfig[3]  = ld_time;

			m_featureConfig[4]  = Integer.parseInt( configVals[4] );
			m_featureConfig[5]  = Integer.parseInt( configVals[5] );
			m_featureConfig[6]  = Integer.parseInt( configVals[6] );
			m_featureConfig[7]  = Integer.parseInt( configVals[7] );
			m_featureConfig[8]  = Integer.parseInt( configVals[8] );
			m_featureConfig[9]  = Integer.parseInt( configVals[9] );
		}else{
			m_featureConfig[0]  = 102;
			m_featureConfig[1]  = 109;
			m_featureConfig[2]  = 2;
			m_featureConfig[3]  = 0;
		}

		//Mode selection
		if (mode == _MODE_AUTO_REAR) {
			// AUTO_REAR
			if (m_featureConfig[2] == 2) {
			} else if (m_featureConfig[2] == 1) {
				// A configured condition of 2 leaves m_mode untouched, so the mode from an earlier
				// call carries over.
				m_mode = _ARC_LDC_ONLY;   // 1
			}
			Log.i(_TAG, "mode set[1] : "+m_mode);
		} else if (mode == _MODE_AUTO_FRONT) {
			m_mode = _ARC_PDC_ONLY;  // 2
			m_featureConfig[2] = m_mode;
			Log.i(_TAG, "mode set[2] : "+m_mode);
		} else {

			// Only the pass-through branch refreshes m_inputSizeInfo; the Enhance path reads the
			// size fields directly in prepareInputBufferInfo.
			m_featureConfig[2] = mode;
			m_mode     = mode;
			m_inputSizeInfo[0] = m_width;
			m_inputSizeInfo[1] = m_height;
			m_inputSizeInfo[2] = m_stride;
			m_inputSizeInfo[3] = m_slice;
			m_inputSizeInfo[4] = m_maxWidth;
			m_inputSizeInfo[5] = m_maxHeight;

			Log.i(_TAG, "mode set[3] : "+m_mode);
		}

		//Mode selection end

		m_featureConfig[2] = m_mode;
		Log.i(_TAG, "Mode : "+m_mode);
	}
	/**
	 * Must run after prepareFeatureConfig, because the zoom floor reads m_featureConfig[8], which
	 * that method has just parsed.
	 */
	private static void prepareInputBufferInfo() {

		int index = 0;
		m_inputBufferInfo[index++] = m_width;
		m_inputBufferInfo[index++] = m_height;
		m_inputBufferInfo[index++] = m_stride;
		m_inputBufferInfo[index++] = m_slice;
		m_inputBufferInfo[index++] = m_maxWidth;
		m_inputBufferInfo[index++] = m_maxHeight;
		m_inputBufferInfo[index++] = m_orientation;
		// Slot 8 of the configuration acts as a minimum zoom in hundredths. With slot 8 at 120 and
		// a zoom of 1.0, 100 < 120 raises m_zoomRatio to 1.2 and sends 120. The raised value is
		// written back, so it stays until setImgInfo sets a new zoom. While slot 8 is still -1, a
		// non-negative zoom is never raised.
		if(m_zoomRatio*100 < m_featureConfig[8])
		{
			m_zoomRatio = m_featureConfig[8] / 100.0f;
		}
		m_inputBufferInfo[index++] = (int) (m_zoomRatio * 100);
		m_inputBufferInfo[index++] = m_fov;
		m_inputBufferInfo[index++] = m_nFaces;
		m_inputBufferInfo[index++] = m_flipmode;
		// Indexes 11 to 19 are always zero.
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;
		// Indexes 20 to 23 take the active array and 24 to 27 the crop region, each as left, top,
		// right, bottom.
		m_inputBufferInfo[index++] = m_activeArray[0];
		m_inputBufferInfo[index++] = m_activeArray[1];
		m_inputBufferInfo[index++] = m_activeArray[2];
		m_inputBufferInfo[index++] = m_activeArray[3];
		m_inputBufferInfo[index++] = m_cropRegion[0];
		m_inputBufferInfo[index++] = m_cropRegion[1];
		m_inputBufferInfo[index++] = m_cropRegion[2];
		m_inputBufferInfo[index++] = m_cropRegion[3];
		m_inputBufferInfo[index++] = 0;
		m_inputBufferInfo[index++] = 0;

	}
	/**
	 * Calls the native Release only when init has run, then clears the flag so the next init
	 * reaches native Init again.
	 */
	public static void release() {
		Log.d(_TAG, "Release() - Begin");

		if (_isInited) {
			Release();
			_isInited = false;
		}

		Log.d(_TAG, "Release() - End");
	}

	public static void setContext(Context context) {
        Log.d(_TAG, "setContext()");
		_appContext = context;
	}

	/**
	 * Chooses between modes 1 and 2 from face positions and copies the face rectangles. The
	 * thresholds bound a central region: with m_maxWidth 4000 and scope_percent 10, scopeW =
	 * 4000*90/100 = 3600, so leftThreshold is 1800 and rightThreshold is 4000-1800-1 = 2199. A
	 * face crossing any bound sets mode 2.
	 */
	@Deprecated
	public static void setFaceInfo( final Face[] _faces, final int nFaces,
                                                 final Rect _activeArray,
                                                 final Rect _cropRegion,
                                                 final int scope_percent ) {

        m_nFaces = nFaces;
        m_mode = 1;

        Log.i(_TAG, "scope Percent : "+scope_percent);
        final int scopeW = (int) ( m_maxWidth  * (100-scope_percent) / 100 );
        final int scopeH = (int) ( m_maxHeight * (100-scope_percent) / 100 );
        Log.i(_TAG, "scopeW : "+scopeW+" scopeH : "+scopeH);
        final int leftThreshold  = (int)(scopeW/2.0);
        final int rightThreshold = (int)(m_maxWidth-scopeW/2.0-1.0);
        final int topThreshold   = (int)(scopeH/2.0);
        final int bottomThreshold= (int)(m_maxHeight-scopeH/2.0-1.0);
        Log.i(_TAG, "LDC/PDC decision leftThreshold : "+leftThreshold+" rightThreshold : "+rightThreshold);
        Log.i(_TAG, "LDC/PDC decision topThreshold : "+topThreshold+" bottomThreshold : "+bottomThreshold);
        // With zero faces the mode is 1 and m_faces, the active array and the crop region keep
        // their previous contents. A negative count matches neither branch and also leaves mode 1.
        if( m_nFaces == 0 )
        {
            Log.i(_TAG, "H/W FD Num 0");
            m_mode = 1;
            return;
        }
        else if( m_nFaces > 0 )
        {
            Log.i(_TAG, "H/W FD : "+m_nFaces);
            m_faces = new int[ m_nFaces*4 ];

            // _faces must hold at least nFaces entries, or the loop throws.
            for(int i=0, j=0; i<m_nFaces; i++, j+=4 )
            {
                m_faces[j]   = _faces [i].getBounds().left;
                m_faces[j+1] = _faces [i].getBounds().right;
                m_faces[j+2] = _faces [i].getBounds().top;
                m_faces[j+3] = _faces [i].getBounds().bottom;

                // Any face outside the central scope selects mode 2, and a later face does not
                // reset it to mode 1.
                if( _faces [i].getBounds().left < leftThreshold
                        || _faces [i].getBounds().right > rightThreshold
                        || _faces [i].getBounds().top < topThreshold
                        || _faces [i].getBounds().bottom > bottomThreshold )
                {
                    m_mode = 2;
                    Log.i(_TAG, "mode set[0] : 1");
                }
                else
                {
                    m_mode = Math.max(m_mode, 1);
                    Log.i(_TAG, "mode set[0] : 2");
                }
                Log.i(_TAG, "faceRect left : "+_faces [i].getBounds().left+
                        " faceRect right : "+_faces [i].getBounds().right+
                        " faceRect top : " +_faces [i].getBounds().top+
                        " faceRect bottom : " +_faces [i].getBounds().bottom);
            }

            // The active array and crop region are copied only when at least one face is given.
            m_activeArray[0]= _activeArray.left;
            m_activeArray[1]= _activeArray.top;
            m_activeArray[2]= _activeArray.right;
            m_activeArray[3]= _activeArray.bottom;

            m_cropRegion[0] = _cropRegion.left;
            m_cropRegion[1] = _cropRegion.top;
            m_cropRegion[2] = _cropRegion.right;
            m_cropRegion[3] = _cropRegion.bottom;
        }
    }

	/**
	 * Leaves calibration data, orientation, flip mode and both rectangles as they were.
	 */
	@Deprecated
	public static void setImgInfo( final int _stride, final int _slice,
									final int _width,  final int _height, final int _maxWidth, final int _maxHeight, final int _fov, final float _zoomRatio) {

		m_stride = _stride;
		m_slice  = _slice;
		m_height = _height;
		m_width  = _width;

		m_maxWidth   = _maxWidth;
		m_maxHeight  = _maxHeight;
		m_fov   = _fov;
		m_zoomRatio = _zoomRatio;

		m_inputSizeInfo[0] = m_width;
		m_inputSizeInfo[1] = m_height;
		m_inputSizeInfo[2] = m_stride;
		m_inputSizeInfo[3] = m_slice;
		m_inputSizeInfo[4] = m_maxWidth;
		m_inputSizeInfo[5] = m_maxHeight;
	}

	/**
	 * Maps the rotation in degrees to a code: 0 to 1, 90 to 2, 270 to 3, 180 to 4, and any other
	 * value to 0. This overload also resets the flip mode to 0, and a null Rect keeps the
	 * previously stored rectangle.
	 */
	public static void setImgInfo(final int _stride, final int _slice,
			final int _width, final int _height, final int _maxWidth,
			final int _maxHeight, final Rect _activeArray,
			final Rect _cropRegion, final byte[] _calData,final int _fov, final float _zoomRatio , final int _orientation )
	{
		m_stride = _stride;
		m_slice  = _slice;
		m_width  = _width;
		m_height = _height;

		m_maxWidth   = _maxWidth;
		m_maxHeight  = _maxHeight;
		m_fov   = _fov;
		m_calData = _calData;
		m_zoomRatio = _zoomRatio;
		m_orientation = 0;
		m_flipmode = 0;

		if( _orientation == 0 ){
			m_orientation = 1;
		}else if( _orientation == 90 ){
			m_orientation = 2;
		}else if( _orientation == 270 ) {
			m_orientation = 3;
		}else if( _orientation == 180 ) {
			m_orientation = 4;
		}
		Log.e(_TAG, "m_orientation = " + m_orientation);

		m_inputSizeInfo[0] = m_width;
		m_inputSizeInfo[1] = m_height;
		m_inputSizeInfo[2] = m_stride;
		m_inputSizeInfo[3] = m_slice;
		m_inputSizeInfo[4] = m_maxWidth;
		m_inputSizeInfo[5] = m_maxHeight;

		if (_activeArray != null) {

			m_activeArray[0] = _activeArray.left;
			m_activeArray[1] = _activeArray.top;
			m_activeArray[2] = _activeArray.right;
			m_activeArray[3] = _activeArray.bottom;
		}

		if (_cropRegion != null) {

			m_cropRegion[0] = _cropRegion.left;
			m_cropRegion[1] = _cropRegion.top;
			m_cropRegion[2] = _cropRegion.right;
			m_cropRegion[3] = _cropRegion.bottom;
		}

	}

    /**
     * Same as the previous overload, but it stores the given flip mode and does not refresh
     * m_inputSizeInfo, which only the older Process path reads.
     */
    public static void setImgInfo(final int _stride, final int _slice,
                                  final int _width, final int _height, final int _maxWidth,
                                  final int _maxHeight, final Rect _activeArray,
                                  final Rect _cropRegion, final byte[] _calData,final int _fov, final float _zoomRatio , final int _orientation, final int _flipmode )
    {
        m_stride = _stride;
        m_slice  = _slice;
        m_width  = _width;
        m_height = _height;

        m_maxWidth   = _maxWidth;
        m_maxHeight  = _maxHeight;
        m_fov   = _fov;
        m_calData = _calData;
        m_zoomRatio = _zoomRatio;
        m_orientation = 0;
        m_flipmode = _flipmode;

        if( _orientation == 0 ){
            m_orientation = 1;
        }else if( _orientation == 90 ){
            m_orientation = 2;
        }else if( _orientation == 270 ) {
            m_orientation = 3;
        }else if( _orientation == 180 ) {
            m_orientation = 4;
        }
        Log.e(_TAG, "m_orientation = " + m_orientation);

        if (_activeArray != null) {

            m_activeArray[0] = _activeArray.left;
            m_activeArray[1] = _activeArray.top;
            m_activeArray[2] = _activeArray.right;
            m_activeArray[3] = _activeArray.bottom;
        }

        if (_cropRegion != null) {

            m_cropRegion[0] = _cropRegion.left;
            m_cropRegion[1] = _cropRegion.top;
            m_cropRegion[2] = _cropRegion.right;
            m_cropRegion[3] = _cropRegion.bottom;
        }

    }
    /**
     * Copies face rectangles without changing the mode. For a count of zero or less, m_faces keeps
     * the array from an earlier call, while index 9 of m_inputBufferInfo reports the new count.
     */
    public static void setFaceInfo( final Face[] _faces, final int nFaces,
                                    final int scope_percent ) {

        m_nFaces = nFaces;
        if( m_nFaces > 0 )
        {
            Log.i(_TAG, "H/W FD : "+m_nFaces);
            m_faces = new int[ m_nFaces*4 ];

            for(int i=0, j=0; i<m_nFaces; i++, j+=4 )
            {
                m_faces[j] = _faces[i].getBounds().left;
                m_faces[j+1] = _faces[i].getBounds().right;
                m_faces[j+2] = _faces[i].getBounds().top;
                m_faces[j+3] = _faces[i].getBounds().bottom;

            }
        }
    }

	/**
	 * Builds the configuration first and the buffer info second, then passes both to Enhance. The
	 * return value is the elapsed milliseconds, not the native result.
	 */
	public static long DistortionCorrection(final byte[] inputBuffer, final byte[] outputBuffer, final int mode) {
		Log.i(_TAG, "DistortionCorrection() - Begin");
		final long startTime = System.currentTimeMillis();

		prepareFeatureConfig(mode);
		prepareInputBufferInfo();

		Enhance(inputBuffer, outputBuffer, m_calData, m_inputBufferInfo, m_faces, m_featureConfig);

		final long runTime = System.currentTimeMillis() - startTime;
		Log.i(_TAG, "DistortionCorrection() - End, "+runTime+"ms");

		return runTime;
	}

	// ################################################################
	//
	// native interface
	//
	// ################################################################
	public static native void   Init(int mode);

    public static native void   Init();

	public static native String GetLibVersion();

	/**
	 * Takes the geometry as separate arrays and scalars; the older DistortionCorrection discards
	 * its int result.
	 */
	private static native int Process( final byte[] srcBuffer, final byte[] dstBuffer, final int[] inputSizeInfo,
									   final int nFaces, final int[] faces,
									   final int[] activeArray, final int[] cropRegion,
									   final float zoomRatio, final int fov,
									   final byte[]  calData, final int[]  featureConfig);

    /**
     * Receives everything except faces, calibration and configuration packed into the 30-slot
     * inputBufferInfo array.
     */
    private static native int Enhance( final byte[] srcYuvBuffer, final byte[] dstBuffer, final byte[] calData, final int[] inputBufferInfo,
                                       final int[] faces,
                                       final int[]  featureConfig);

	/**
	 * Reached only through release, after a matching init.
	 */
	public static native void Release();


	static {
        // Runs once when the class is first initialized; if the library cannot be found,
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("UltraWideDistortionCorrection.camera.samsung");
    }

}
