/*
 * Holds camera shot parameters read from EXIF by setShotParameters and flattens them into a
 * 22-slot float array through toArray, with each slot fixed by ShotParams. The constructor's
 * defaults remain for fields that setShotParameters does not fill.
 */
package com.samsung.android.camera.vision;

import android.media.ExifInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShotInfo {
    public float exposureTime;
    public Date time;
    public float compressionLevel;
    public int sensitivity_ISO;
    public float aperture;
    public float focalLength;
    public int flashLevel;
    public float brightness;
    public String cameraModel;
    public float gamma;
    public float digitalZoomRatio;
    public int Cx;
    public int Cy;


    public ShotInfo(){
        exposureTime = 0.0f;
        time = null;
        compressionLevel = 0.0f;
        sensitivity_ISO = 0;
        aperture = 0.0f;
        focalLength = 0.0f;
        flashLevel = 0;
        brightness = 0.0f;
        cameraModel = "unknown";
        // Zoom 1.0 and gamma -1 are never overwritten by setShotParameters, so toArray copies out
        // these defaults unless a caller sets the fields.
        digitalZoomRatio = 1.0f;
        gamma = -1.0f;
        Cx = 0;
        Cy = 0;
    }

    private enum ShotParams
    {
        EXPOSURE_TIME(0),
        COMPRESSION(1),
        ISO(2),
        F_NUMBER(3),
        FOCAL_LENGTH(4),
        FLASH(5),
        BRIGHTNESS(6),
        TIME_OF_SHOT(7),
        GAMMA(8),
        SIGNIFICANT_BITS(9),
        WHITE_LEVEL(10),
        WHITE_POINT_X(11),
        WHITE_POINT_Y(12),
        RED_X(13),
        RED_Y(14),
        GREEN_X(15),
        GREEN_Y(16),
        BLUE_X(17),
        BLUE_Y(18),
        CENTER_X(19),
        CENTER_Y(20),
        DIGITAL_ZOOM_RATIO(21);

        final int mValue;

        ShotParams(int value)
        {
            mValue = value;
        }
        int value(){return mValue;}

    }

    public float[] toArray()
    {
        // The length 22 covers ShotParams values 0 to 21; slots not filled here, such as time of
        // shot, white level and the colour points, stay 0.0f.
        float[] params = new float[22];

        params[ShotParams.EXPOSURE_TIME.value()] = exposureTime;
        params[ShotParams.COMPRESSION.value()] = compressionLevel;
        params[ShotParams.ISO.value()] = sensitivity_ISO;
        params[ShotParams.F_NUMBER.value()] = aperture;
        params[ShotParams.FOCAL_LENGTH.value()] = focalLength;
        params[ShotParams.FLASH.value()] = flashLevel;
        params[ShotParams.BRIGHTNESS.value()] = brightness;
        params[ShotParams.DIGITAL_ZOOM_RATIO.value()] = digitalZoomRatio;
        params[ShotParams.GAMMA.value()] = gamma;
        params[ShotParams.CENTER_X.value()] = Cx;
        params[ShotParams.CENTER_Y.value()] = Cy;
        return params;
    }


    public boolean setShotParameters(ExifInterface exifData)
    {
        if (exifData == null)
            return false;

        // Float.parseFloat throws NumberFormatException on a string that is not a plain decimal
        // number, and nothing here catches it.
        String exposureTimeStr = exifData.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
        if (exposureTimeStr != null)
            exposureTime = Float.parseFloat(exposureTimeStr);

        try {
            DateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
            String dateTimeStr = exifData.getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTimeStr != null)
                time = df.parse(dateTimeStr);
        }catch(ParseException e)
        {
            // An unparsable date leaves time null; a missing tag keeps whatever time held before.
            time = null;
        }

        compressionLevel = 0.0f;

        // A missing ISO or F-number tag stops with false, leaving exposure time and time already
        // set and the later fields untouched; Integer.parseInt throws on an ISO string that is not
        // an integer.
        String sensitivityISO = exifData.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
        if (sensitivityISO != null)
            sensitivity_ISO = Integer.parseInt(sensitivityISO);
        else
            return false;

        String fNumberStr = exifData.getAttribute(ExifInterface.TAG_F_NUMBER);
        if (fNumberStr != null)
            aperture = Float.parseFloat(fNumberStr);
        else
            return false;

        // A missing focal length, flash or brightness falls back to 0 without failing the call.
        focalLength = (float)exifData.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0);
        flashLevel = exifData.getAttributeInt(ExifInterface.TAG_FLASH, 0);
        String modelStr = exifData.getAttribute(ExifInterface.TAG_MODEL);

        if (modelStr == null)
            cameraModel = "unknown";
        else
            cameraModel = modelStr;

        brightness = (float)exifData.getAttributeDouble(ExifInterface.TAG_BRIGHTNESS_VALUE, 0.0);

        return true;
    }
}
