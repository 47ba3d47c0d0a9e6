/*
 * Immutable result of a custom filter: a LUT bitmap, JSON text, an auxiliary byte buffer and a
 * float feature vector, created through its Builder. The constructor takes the builder's
 * references, so the arrays are shared with whoever supplied them.
 */
package com.sec.android.app.camera.layer.menu.effects.data;

import android.graphics.Bitmap;

public class MyFilterSaveData {
    private final byte[] mAuxData;
    private final float[] mFeaturesData;
    private final Bitmap mMyFilterLut;
    private final String mJsonData;

    public MyFilterSaveData(Builder builder) {
        mMyFilterLut = builder.mMyFilterLut;
        mJsonData = builder.mJsonData;
        mAuxData = builder.mAuxData;
        mFeaturesData = builder.mFeaturesData;
    }

    public byte[] getAuxData() {
        return mAuxData;
    }

    public float[] getFeatureData() {
        return mFeaturesData;
    }

    public String getJsonData() {
        return mJsonData;
    }

    public Bitmap getMyFilterLut() {
        return mMyFilterLut;
    }

    public static class Builder {
        /**
         * Unset arrays are not null: they default to preallocated buffers of 65536 bytes and 128
         * floats. The JSON text and the LUT default to null.
         */
        private byte[] mAuxData = new byte[65536];
        private float[] mFeaturesData = new float[128];
        private String mJsonData = null;
        private Bitmap mMyFilterLut = null;

        /**
         * Each call returns a new object, but all objects built from one builder share the same
         * array references.
         */
        public MyFilterSaveData build() {
            return new MyFilterSaveData(this);
        }

        public Builder setAuxData(byte[] auxData) {
            mAuxData = auxData;
            return this;
        }

        public Builder setFeaturesData(float[] floats) {
            mFeaturesData = floats;
            return this;
        }

        public Builder setJsonData(String jsonData) {
            mJsonData = jsonData;
            return this;
        }

        public Builder setMyFilterLut(Bitmap myFilterLut) {
            mMyFilterLut = myFilterLut;
            return this;
        }
    }
}
