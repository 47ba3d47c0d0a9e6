/*
 * Carries one extraction result: a LUT bitmap, a JSON string, an aux byte buffer and a feature
 * vector. The fields are set once through Builder and the constructor, which reads the builder's
 * state via its static accessors. Setters store array and bitmap references rather than copies, so
 * later changes to those arrays show up here.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter;

import android.graphics.Bitmap;

@SuppressWarnings("ClassCanBeRecord")
class MyFilterSaveData {
    private final byte[] mAuxData;
    private final float[] mFeaturesData;
    private final String mJsonData;
    private final Bitmap mMyFilterLut;

    public static class Builder {
        /**
         * The default sizes match the buffers MyFilterExtractor allocates; the LUT and JSON stay
         * null unless they are set.
         */
        private byte[] mAuxData = new byte[65536];
        private float[] mFeaturesData = new float[128];
        private String mJsonData = null;
        private Bitmap mMyFilterLut = null;

        /**
         * These static accessors let the outer constructor read builder state; they return the
         * same references the builder holds.
         */
        public static byte[] getAuxData2(Builder builder) {
            return builder.mAuxData;
        }

        public static float[] getFeaturesData(Builder builder) {
            return builder.mFeaturesData;
        }

        public static String getJsonData2(Builder builder) {
            return builder.mJsonData;
        }

        public static Bitmap getMyFilterLut2(Builder builder) {
            return builder.mMyFilterLut;
        }

        public MyFilterSaveData build() {
            return new MyFilterSaveData(this);
        }

        public Builder setAuxData(byte[] bArr) {
            this.mAuxData = bArr;
            return this;
        }

        public Builder setFeaturesData(float[] fArr) {
            this.mFeaturesData = fArr;
            return this;
        }

        public Builder setJsonData(String str) {
            this.mJsonData = str;
            return this;
        }

        public Builder setMyFilterLut(Bitmap bitmap) {
            this.mMyFilterLut = bitmap;
            return this;
        }
    }

    /**
     * A builder whose LUT and JSON were never set yields null for those getters.
     */
    public MyFilterSaveData(Builder builder) {
        this.mMyFilterLut = Builder.getMyFilterLut2(builder);
        this.mJsonData = Builder.getJsonData2(builder);
        this.mAuxData = Builder.getAuxData2(builder);
        this.mFeaturesData = Builder.getFeaturesData(builder);
    }

    public byte[] getAuxData() {
        return this.mAuxData;
    }

    public float[] getFeatureData() {
        return this.mFeaturesData;
    }

    public String getJsonData() {
        return this.mJsonData;
    }

    public Bitmap getMyFilterLut() {
        return this.mMyFilterLut;
    }
}
