/*
 * Holds a fixed list of Exif tag names, spelled as the tag keys that Android's ExifInterface uses,
 * built once when the class is first loaded. The static initializer appends each name in a set
 * order, so a name's index is its insertion position. The tags come in groups: the primary image
 * tags, then the Exif sub-directory tags, then the GPS tags, then a last short group. The class is
 * abstract, has no instance members and works only through its one static field.
 */
package com.sec.android.app.camera.cropper.util;

import java.util.ArrayList;

public abstract class ExifTagNames {
    /**
     * The final modifier fixes only the reference; the list itself can still be changed. It is a
     * raw ArrayList, so elements come back as Object and need a cast to String, and iteration
     * order is the order of the add calls below.
     */
    public static final ArrayList tagNames;

    static {
        ArrayList arrayList = new ArrayList();
        // The field is assigned before any add, so the first add through the local and every later
        // add through the field fill one and the same list object.
        tagNames = arrayList;
        arrayList.add("ImageWidth");
        tagNames.add("ImageLength");
        tagNames.add("Compression");
        tagNames.add("Orientation");
        tagNames.add("YCbCrPositioning");
        tagNames.add("XResolution");
        tagNames.add("YResolution");
        tagNames.add("ResolutionUnit");
        tagNames.add("TransferFunction");
        tagNames.add("WhitePoint");
        tagNames.add("PrimaryChromaticities");
        tagNames.add("YCbCrCoefficients");
        tagNames.add("ReferenceBlackWhite");
        tagNames.add("DateTime");
        tagNames.add("ImageDescription");
        tagNames.add("Make");
        tagNames.add("Model");
        tagNames.add("Software");
        tagNames.add("Artist");
        tagNames.add("Copyright");

        // Second group: Exif sub-directory tags for versions, colour space, pixel dimensions,
        // capture times with their offsets and sub-seconds, exposure and sensitivity settings,
        // flash, focal data, scene and rendering choices, and camera body and lens identity.
        tagNames.add("ExifVersion");
        tagNames.add("FlashpixVersion");
        tagNames.add("ColorSpace");
        tagNames.add("Gamma");
        tagNames.add("PixelXDimension");
        tagNames.add("PixelYDimension");
        tagNames.add("ComponentsConfiguration");
        tagNames.add("CompressedBitsPerPixel");
        tagNames.add("MakerNote");
        tagNames.add("UserComment");
        tagNames.add("RelatedSoundFile");
        tagNames.add("DateTimeOriginal");
        tagNames.add("DateTimeDigitized");
        tagNames.add("OffsetTime");
        tagNames.add("OffsetTimeOriginal");
        tagNames.add("OffsetTimeDigitized");
        tagNames.add("SubSecTime");
        tagNames.add("SubSecTimeOriginal");
        tagNames.add("SubSecTimeDigitized");
        tagNames.add("ExposureTime");
        tagNames.add("FNumber");
        tagNames.add("ExposureProgram");
        tagNames.add("SpectralSensitivity");
        tagNames.add("PhotographicSensitivity");
        tagNames.add("OECF");
        tagNames.add("SensitivityType");
        tagNames.add("StandardOutputSensitivity");
        tagNames.add("RecommendedExposureIndex");
        tagNames.add("ISOSpeed");
        tagNames.add("ISOSpeedLatitudeyyy");
        tagNames.add("ISOSpeedLatitudezzz");
        tagNames.add("ShutterSpeedValue");
        tagNames.add("ApertureValue");
        tagNames.add("BrightnessValue");
        tagNames.add("ExposureBiasValue");
        tagNames.add("MaxApertureValue");
        tagNames.add("SubjectDistance");
        tagNames.add("MeteringMode");
        tagNames.add("LightSource");
        tagNames.add("Flash");
        tagNames.add("SubjectArea");
        tagNames.add("FocalLength");
        tagNames.add("FlashEnergy");
        tagNames.add("SpatialFrequencyResponse");
        tagNames.add("FocalPlaneXResolution");
        tagNames.add("FocalPlaneYResolution");
        tagNames.add("FocalPlaneResolutionUnit");
        tagNames.add("SubjectLocation");
        tagNames.add("ExposureIndex");
        tagNames.add("SensingMethod");
        tagNames.add("FileSource");
        tagNames.add("SceneType");
        tagNames.add("CFAPattern");
        tagNames.add("CustomRendered");
        tagNames.add("ExposureMode");
        tagNames.add("WhiteBalance");
        tagNames.add("DigitalZoomRatio");
        tagNames.add("FocalLengthIn35mmFilm");
        tagNames.add("SceneCaptureType");
        tagNames.add("GainControl");
        tagNames.add("Contrast");
        tagNames.add("Saturation");
        tagNames.add("Sharpness");
        tagNames.add("DeviceSettingDescription");
        tagNames.add("SubjectDistanceRange");
        tagNames.add("ImageUniqueID");
        tagNames.add("CameraOwnerName");
        tagNames.add("BodySerialNumber");
        tagNames.add("LensSpecification");
        tagNames.add("LensMake");
        tagNames.add("LensModel");
        tagNames.add("LensSerialNumber");
        // Third group: every name here starts with "GPS". It covers position with its reference
        // letters, altitude, time and date stamps, satellite and accuracy data, speed, track,
        // image direction, map datum and destination values.
        tagNames.add("GPSVersionID");
        tagNames.add("GPSLatitudeRef");
        tagNames.add("GPSLatitude");
        tagNames.add("GPSLongitudeRef");
        tagNames.add("GPSLongitude");
        tagNames.add("GPSAltitudeRef");
        tagNames.add("GPSAltitude");
        tagNames.add("GPSTimeStamp");
        tagNames.add("GPSSatellites");
        tagNames.add("GPSStatus");
        tagNames.add("GPSMeasureMode");
        tagNames.add("GPSDOP");
        tagNames.add("GPSSpeedRef");
        tagNames.add("GPSSpeed");
        tagNames.add("GPSTrackRef");
        tagNames.add("GPSTrack");
        tagNames.add("GPSImgDirectionRef");
        tagNames.add("GPSImgDirection");
        tagNames.add("GPSMapDatum");
        tagNames.add("GPSDestLatitudeRef");
        tagNames.add("GPSDestLatitude");
        tagNames.add("GPSDestLongitudeRef");
        tagNames.add("GPSDestLongitude");
        tagNames.add("GPSDestBearingRef");
        tagNames.add("GPSDestBearing");
        tagNames.add("GPSDestDistanceRef");
        tagNames.add("GPSDestDistance");
        tagNames.add("GPSProcessingMethod");
        tagNames.add("GPSAreaInformation");
        tagNames.add("GPSDateStamp");
        tagNames.add("GPSDifferential");
        tagNames.add("GPSHPositioningError");

        // Last group: the interoperability index, the XMP packet tag and the two subfile-type
        // tags.
        tagNames.add("InteroperabilityIndex");
        tagNames.add("Xmp");
        tagNames.add("NewSubfileType");
        tagNames.add("SubfileType");
    }
}
