/*
 * Mutable holder for one barcode result: id, decoded text, raw bytes, symbology, code image and
 * the previous and current positions. It can be filled all at once by the full constructor, or
 * built empty and then filled with the setters or with setValue. setValue also turns a symbology
 * name into the enum and logs the current top-left point.
 */
package com.samsung.android.qrengine;

import Interpolations.IntentFilterFactory;

import android.graphics.Bitmap;
import android.util.Log;

public class BarcodeData {
    private Bitmap mCodeImage;
    private Position mCurrentPosition;
    private String mData;
    private long mId = 0;
    private Position mPreviousPosition = null;
    private byte[] mRawData = null;
    private Symbology mSymbology;

    /**
     * Leaves data as an empty string rather than null, id at zero, and all other references null.
     */
    public BarcodeData() {
        this.mData = "";
    }

    public Bitmap getCodeImage() {
        return this.mCodeImage;
    }

    public Position getCurrentPosition() {
        return this.mCurrentPosition;
    }

    public String getData() {
        return this.mData;
    }

    public long getId() {
        return this.mId;
    }

    public Position getPreviousPosition() {
        return this.mPreviousPosition;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public byte[] getRawData() {
        return this.mRawData;
    }

    public Symbology getSymbology() {
        return this.mSymbology;
    }

    public void setCodeImage(Bitmap mCodeImage) {
        this.mCodeImage = mCodeImage;
    }

    public void setCurrentPosition(Position mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public void setPreviousPosition(Position mPreviousPosition) {
        this.mPreviousPosition = mPreviousPosition;
    }

    public void setRawData(byte[] mRawData) {
        this.mRawData = mRawData;
    }

    public void setSymbology(Symbology mSymbology) {
        this.mSymbology = mSymbology;
    }

    /**
     * Assigns every field before the symbology lookup, so a bad symbology name still leaves id,
     * data, raw bytes and positions updated. mCurrentPosition must be non-null here, or the log
     * step throws NullPointerException after the assignments.
     */
    public void setValue(long mId, String mData, byte[] mRawData, String symbology, Position mPreviousPosition, Position mCurrentPosition) {
        this.mId = mId;
        this.mData = mData;
        this.mRawData = mRawData;
        this.mPreviousPosition = mPreviousPosition;
        this.mCurrentPosition = mCurrentPosition;
        try {
            // Both "MSI" and "PLESSY" map to the single MSI_PLESSEY constant; any other name must
            // match a constant exactly, for example "QR" gives Symbology.QR.
            if ("MSI".equals(symbology) || "PLESSY".equals(symbology)) {
                this.mSymbology = Symbology.valueOf("MSI_PLESSEY");
            } else {
                this.mSymbology = Symbology.valueOf(symbology);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("BarcodeData", "Symbology is invalid value: " + symbology);
        }
        // Builds a message from the current position's top-left x and passes it, with the tag and
        // the top-left y, to logValue.
        IntentFilterFactory.logValue(new StringBuilder("setValue points: ").append(this.mCurrentPosition.getTopLeft().x).append(", "), "BarcodeData", this.mCurrentPosition.getTopLeft().y);
    }

    /**
     * Takes the enum directly, so no name mapping or logging happens, and the arrays and positions
     * are stored by reference.
     */
    public BarcodeData(long id, String data, byte[] rawData, Symbology symbology, Position previousPosition, Position currentPosition) {
        this.mId = id;
        this.mData = data;
        this.mRawData = rawData;
        this.mSymbology = symbology;
        this.mPreviousPosition = previousPosition;
        this.mCurrentPosition = currentPosition;
    }
}
