/*
 * Wraps a native document-corner library behind a Java API that works only when the library loaded
 * successfully. The static initializer tries to load the library once and records the outcome, and
 * every public method checks that flag before delegating to its matching native method.
 * getAdjustedCoords converts corner points into flat x,y arrays for the native side and copies the
 * adjusted result back into the caller's points.
 */
package peltenor.atl.magnetengine;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

public class VZMagnetEngine {
    private static final String TAG = "VZMagnetEngine";
	/**
	 * Set only by the static initializer; when false, every public method returns false (null for
	 * getLineCandidates) without calling native code.
	 */
	private static boolean libLoadState;
    private long nativeInstancePtr  = 0;

    static {
		 // Runs once when the class is first initialized; catching UnsatisfiedLinkError leaves the
		 // class usable in a degraded state instead of failing class loading.
		 try {
				System.loadLibrary("DocMagnetEngine.camera.samsung");
				libLoadState = true;
			} catch (UnsatisfiedLinkError e) {
				Log.e(TAG, "Fail to load system library: DocMagnetEngine.camera.samsung");
				libLoadState = false;
			}
    }
	
	public VZMagnetEngine() {
	}
	
	 public VZMagnetEngine(int mode, String modelPath) {
	}
	 
    public boolean createNativeInstance() {
        if (libLoadState == false)
            return false;

        return nativeCreateNativeInstance();
    }
	 
    public boolean destroyNativeInstance() {
    	if (libLoadState == false)
    		return false;

        return nativeDestroyNativeInstance();
    }	 

    public boolean initialize() {
        if (libLoadState == false)
            return false;

        return nativeInitialize();
    }

    public boolean release() {
        if (libLoadState == false)
            return false;

        return nativeRelease();
    }

    public boolean execute(Bitmap input) {
        if (libLoadState == false)
            return false;

        return nativeExecute(input);
    }

    /**
     * Callers must handle null, which is returned when the library is unavailable.
     */
    public float[] getLineCandidates() {
    	if (libLoadState == false)
    		return null;
    	
    	return nativeGetLineCandidates(); 
    }    

    /**
     * nextCorners serves as both input and output; any corner count other than four or index count
     * other than two returns false before native work.
     */
    public boolean getAdjustedCoords(final PointF [] curCorners, final int[] lineIndex, PointF[] nextCorners) {
    	boolean ret = false;
    	
    	if ((libLoadState == false) || (curCorners.length != 4) || (lineIndex.length != 2))
    		return false;
    	
    	// Interleaved layout: corner i's x is at 2i and its y at 2i+1, so corner 2 occupies
    	// indices 4 and 5.
    	float[] curCornerCoords = new float[8];
    	for (int i = 0; i < 4; ++i) {
    		curCornerCoords[i*2 + 0] = curCorners[i].x;
    		curCornerCoords[i*2 + 1] = curCorners[i].y;
    	}
    	
    	// The native side receives this copy, so whatever it does to the array cannot change the
    	// caller's lineIndex.
    	int [] curLineIndex = new int[2];
    	curLineIndex[0] = lineIndex[0];
    	curLineIndex[1] = lineIndex[1];
    	
    	float [] nextCornerCoords = new float[8];
    	for (int i = 0; i < 4; ++i) {
    		nextCornerCoords[i*2 + 0] = nextCorners[i].x;
    		nextCornerCoords[i*2 + 1] = nextCorners[i].y;
    	}
    	
        Log.d(TAG, "curCornerCoords = "+ curCornerCoords[0] +", " + curCornerCoords[1]);
        Log.d(TAG, "nextCornerCoords = "+ nextCornerCoords[0] +", " + nextCornerCoords[1]);
    	
    	// nextCornerCoords is read back after this call, so the native method is treated as
    	// writing its adjusted corners into that array.
    	ret = nativeGetAdjustedNextCoords(curCornerCoords, curLineIndex, nextCornerCoords);
    	
        Log.d(TAG, "nextCornerCoords = "+ nextCornerCoords[0] +", " + nextCornerCoords[1]);    	

    	// Copy the adjusted coordinates back only when the native call succeeded
    	if (ret == true) {
    		if (nextCorners == null) {
    			nextCorners = new PointF[4];
    			for (int i = 0; i < 4; ++i) {
    				nextCorners[i] = new PointF(nextCornerCoords[i*2 + 0], nextCornerCoords[i*2 + 1]);    					
    			}
    		} else {
    			// Overwrites the caller's existing PointF objects so the adjusted corners are
    			// visible through the array that was passed in.
    			for (int i = 0; i < 4; ++i) {
    				nextCorners[i].x = nextCornerCoords[i*2 + 0];
    				nextCorners[i].y = nextCornerCoords[i*2 + 1];  					
    			}
    		}    		
    	}
    	
    	return ret;
    }
    
    private native boolean nativeCreateNativeInstance();
    private native boolean nativeDestroyNativeInstance();
    private native boolean nativeInitialize();
    private native boolean nativeRelease();
    private native boolean nativeExecute(Bitmap input);

    private native boolean nativeSetLineCandidates(float[] lineCandidates);
    private native float[] nativeGetLineCandidates();
    private native boolean nativeGetAdjustedNextCoords(final float[] cur_corner_coords, int[] cur_line_index, float[] next_corner_coords);    
}
