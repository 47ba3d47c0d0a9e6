/*
 * Copies one sensor sample's values, timestamp and sensor type for the native layer.
 */
package com.samsung.android.dualpanorama;

public class Sensor_Param {
    public float[] mData = new float[3];
    public long timeStamp;
    public int mType;

    /**
     * Copies at most three values: shorter arrays leave the rest at 0, and extra values are
     * dropped.
     */
    public Sensor_Param(float[] fldata,long Timestamp,int Type) {
        for(int i=0;i<3;i++){
            if(i<fldata.length){
                mData[i] = fldata[i];
            }
        }
        this.timeStamp=Timestamp;
        this.mType=Type;
    }
}
