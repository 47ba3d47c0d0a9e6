/*
 * Wraps a native panorama engine: each public call logs, hands its parameter object to
 * InterfaceNative and returns the native status code unchanged. init caches the gyroscope and the
 * frame geometry. capture starts feeding gyroscope samples into the engine through the listener,
 * and cancel or stop detach that listener before ending the session; stop also hands over the
 * callback and context. init has to run before capture, because capture dereferences the sensor
 * manager that only init sets and deinit clears. onProgress and onResult relay progress and
 * results to the callback given at construction.
 */
package com.samsung.android.panorama;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.samsung.android.dualpanorama.Sensor_Param;

import java.nio.Buffer;

public class Interface
{
    static String TAG = "PanoramaInterface" ;

    private static final float[] WORSTCASE_JPEG_BPP = {6.26F, 6.49F, 6.75F, 7.04F, 7.37F, 7.73F, 8.23F, 8.84F, 9.77F,
            11.3F, 12.0F} ;

    SensorManager mSensorManager ;
    Sensor mSensor ;
    PanoCallbackInterface mPanoCallbackInterface ;
    int frameWidth ;
    int frameHeight ;
    int estimatedJpegDataSize ;
    float horizontalViewAngle ;
    float verticalViewAngle ;
    Context mContext = null;

    InterfaceNative mInterfaceNative ;

    /**
     * Turns each gyroscope event into a Sensor_Param holding the event's values and timestamp and
     * pushes it straight into the native engine; it is attached in capture and detached in cancel
     * or stop.
     */
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            Sensor_Param sp = new Sensor_Param(event.values, event.timestamp, 4);
            mInterfaceNative.pushSensorDataIn(sp);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private Interface(){

    }

    public Interface(PanoCallbackInterface panoCallbackInterface, Context context){
        mPanoCallbackInterface = panoCallbackInterface ;
        mContext = context ;
        mInterfaceNative = new InterfaceNative() ;
    }

    /**
     * Initialize Panorama with InitParam.
     */
    public int init(InitParam initParam){
        Log.i(TAG, "init");
        // getDefaultSensor returns null when the device has no gyroscope, and cancel and stop then
        // skip unregistering.
        mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ;    // use gyroscope

        frameWidth = initParam.frameWidth ;
        frameHeight = initParam.frameHeight ;
        verticalViewAngle = initParam.verticalViewAngle ;
        horizontalViewAngle = initParam.horizontalViewAngle ;


        int ret = mInterfaceNative.init(initParam);
        Log.i(TAG, "init E");
        return ret ;
    }

    /**
     * Release Panorama.
     */
    public int deinit(){
        Log.i(TAG, "deinit");
        mSensor = null ;
        mSensorManager = null ;

        int ret = mInterfaceNative.deinit() ;
        Log.i(TAG, "deinit E");
        return ret ;
    }

    /**
     * Add input frame to Panorama engine.
     */
    public int addImage(AddImage addImage){
        Log.i(TAG, "addImage");

        int ret = mInterfaceNative.addImage(addImage) ;
        Log.i(TAG, "addImage E");
        return ret ;
    }

    /**
     * Cancel Panorama capture session.
     */
    public int cancel(){
        Log.i(TAG, "cancel");

        // Unregisters only when init has run and found a gyroscope, so cancel before init or after
        // deinit goes straight to the native cancel.
        if(mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(listener, mSensor);
            Log.e(TAG, "mSensorManager unregisterListener");
        }

        int ret = mInterfaceNative.cancel() ;
        Log.i(TAG, "cancel E");
        return ret ;
    }

    /**
     * Stop Panorama capture session.
     */
    public int stop(){
        Log.i(TAG, "stop");

        if(mSensorManager != null && mSensor != null) {
            mSensorManager.unregisterListener(listener, mSensor);
            Log.e(TAG, "mSensorManager unregisterListener");
        }

        // The listener is already detached at this point, so no further samples reach the engine
        // once it is told to stop.
        int ret = mInterfaceNative.stop(mPanoCallbackInterface, mContext, null) ;
        Log.i(TAG, "stop E");
        return ret ;
    }

    /**
     * Start Panorama capture session.
     */
    public int capture(CaptureParam captureParam){
        Log.i(TAG, "capture");

        // 10000 is a sampling period in microseconds, a 10 ms request (about 100 Hz) that the
        // system treats as a hint; mSensorManager is null before init and after deinit.
        mSensorManager.registerListener(this.listener, mSensor, 10000) ;

        int ret = mInterfaceNative.capture(captureParam) ;
        Log.i(TAG, "capture E");
        return ret ;
    }

    /**
     * Select YUV works as image parts from YUV image.
     */
    public int selectFrames(SelectFrames selectFrames){
        Log.i(TAG, "selectFrames");

        selectFrames.frame.capacity();
        // The native side gets the frame buffer and the same SelectFrames object, whose point,
        // select, direction, stride and elevation fields the log below reads after the call.
        int ret = mInterfaceNative.selectFrames(selectFrames.frame, selectFrames) ;
        Log.i(TAG, "selectFrames E. " +
                "point_x : " + selectFrames.point_x + ", "+
                "point_y : " + selectFrames.point_y + ", "+
                "select : " + selectFrames.select + ", "+
                "direction : " + selectFrames.direction + ", "+
                "estimateProgress : " + selectFrames.direction + ", "+
                "stride : " + selectFrames.stride + ", "+
                "elevation : " + selectFrames.elevation);

        return ret ;
    }

    /**
     * Update user interface image during capture session.
     */
    public int updateUIImage(UpdateUIImage updateUIImage){
        Log.i(TAG, "updateUIImage");
        ((Buffer) updateUIImage.UIBuffer).rewind();

        // The rewind above set the buffer's position to zero and dropped any mark before the
        // buffer and the UpdateUIImage carrying the UI size go to the engine.
        int ret = mInterfaceNative.updateUIImage(updateUIImage.UIBuffer, updateUIImage) ;
        Log.i(TAG, "updateUIImage E " +
                "UIWidth : " + updateUIImage.UIWidth + ", "+
                "UIHeight : " + updateUIImage.UIHeight) ;
        return ret ;
    }

    /**
     * Get vertical view angle factor.
     */
    public float getVerticalViewAngleFactor()
    {
        float ret = mInterfaceNative.getVerticalViewAngleFactor() ;
        return ret ;
    }

    /**
     * Get horizontal view angle factor.
     */
    public float getHorizontalViewAngleFactor()
    {
        float ret = mInterfaceNative.getHorizontalViewAngleFactor() ;
        return ret ;
    }

    /**
     * Logs the progress value, then passes it to the callback given at construction.
     */
    public void onProgress(int progress){
        Log.i(TAG,"onProgress : " + progress);
        mPanoCallbackInterface.onProgress(progress) ;
    }

    /**
     * Logs the result size and format, then hands the same ResultParam object to the callback.
     */
    public void onResult(ResultParam resultParam){
        Log.i(TAG,"onResult : " + "width : " + resultParam.width + ", height : " + resultParam.height + ", " + ", format : " + resultParam.format);
        mPanoCallbackInterface.onResult(resultParam) ;

    }

}
