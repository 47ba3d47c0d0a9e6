/*
 * Static settings for the panorama 360 mode; all but REQUIRED_STORAGE_SIZE and DEBUG are non-final
 * and so can change at run time.
 */
package com.sec.android.app.camera.panorama360;

public class Panorama360Property {
	// Check memory.
	public static final long REQUIRED_STORAGE_SIZE = 1024 * 1024 * 20;
	public static final boolean DEBUG = false;
	
	// switch option
    public static int OutputType = 0;
    public static int GyroscopeType = 2;
    public static int CameraOrientation;
    
    /**
     * Assigned from a float literal, so the double holds the float nearest to 62.6, not the exact
     * double 62.6.
     */
    public static double AngleOfView = 62.6f;  // in degrees
    
    public static int UseThres = 3;
    public static int UseSensorThres = 800;
        
    public static int MotionlessThres = 4000;

    public static int AppSensorFusionMode = 1;
    		
    public static boolean isIndoor = false;
    public static int ProjectionType = 3;

    // use sensor for AWF & GA
    public static boolean UseSensorForAWF = true;
    public static boolean UseSensorForGA = true;
    
    public static int DiplayType = 2;
}
