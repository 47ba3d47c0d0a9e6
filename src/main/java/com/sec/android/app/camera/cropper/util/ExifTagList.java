/*
 * Holds a fixed catalogue of EXIF attribute names, spelled as the tag strings that EXIF readers
 * such as androidx ExifInterface accept, for example "Orientation", which MediaDatabaseUtil reads.
 * The class is abstract and declares no other members, so it is used only through its static list.
 * The static initializer fills that list once, when the class is first loaded. The names cover
 * image structure and description tags, capture settings and lens data, GPS fields, and a few last
 * ones such as "Xmp" and the subfile types.
 */
package com.sec.android.app.camera.cropper.util;

import java.util.ArrayList;

import androidx.room.coroutines.b;

public abstract class ExifTagList {
    /**
     * Raw, untyped list holding String names. final fixes only the reference, so callers can still
     * add, remove or reorder entries, and every reader shares this one instance.
     */
    public static final ArrayList exifTags;

    static {
        ArrayList arrayList = new ArrayList();
        exifTags = arrayList;
        // Each call receives the list plus four tag names. Class initialization runs all of these
        // calls before any outside code can read exifTags.
        b.addFourNames(arrayList, "ImageWidth", "ImageLength", "Compression", "Orientation");
        b.addFourNames(arrayList, "YCbCrPositioning", "XResolution", "YResolution", "ResolutionUnit");
        b.addFourNames(arrayList, "TransferFunction", "WhitePoint", "PrimaryChromaticities", "YCbCrCoefficients");
        b.addFourNames(arrayList, "ReferenceBlackWhite", "DateTime", "ImageDescription", "Make");
        b.addFourNames(arrayList, "Model", "Software", "Artist", "Copyright");
        b.addFourNames(arrayList, "ExifVersion", "FlashpixVersion", "ColorSpace", "Gamma");
        b.addFourNames(arrayList, "PixelXDimension", "PixelYDimension", "ComponentsConfiguration", "CompressedBitsPerPixel");
        b.addFourNames(arrayList, "MakerNote", "UserComment", "RelatedSoundFile", "DateTimeOriginal");
        b.addFourNames(arrayList, "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal", "OffsetTimeDigitized");
        b.addFourNames(arrayList, "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "ExposureTime");
        b.addFourNames(arrayList, "FNumber", "ExposureProgram", "SpectralSensitivity", "PhotographicSensitivity");
        b.addFourNames(arrayList, "OECF", "SensitivityType", "StandardOutputSensitivity", "RecommendedExposureIndex");
        b.addFourNames(arrayList, "ISOSpeed", "ISOSpeedLatitudeyyy", "ISOSpeedLatitudezzz", "ShutterSpeedValue");
        b.addFourNames(arrayList, "ApertureValue", "BrightnessValue", "ExposureBiasValue", "MaxApertureValue");
        b.addFourNames(arrayList, "SubjectDistance", "MeteringMode", "LightSource", "Flash");
        b.addFourNames(arrayList, "SubjectArea", "FocalLength", "FlashEnergy", "SpatialFrequencyResponse");
        b.addFourNames(arrayList, "FocalPlaneXResolution", "FocalPlaneYResolution", "FocalPlaneResolutionUnit", "SubjectLocation");
        b.addFourNames(arrayList, "ExposureIndex", "SensingMethod", "FileSource", "SceneType");
        b.addFourNames(arrayList, "CFAPattern", "CustomRendered", "ExposureMode", "WhiteBalance");
        b.addFourNames(arrayList, "DigitalZoomRatio", "FocalLengthIn35mmFilm", "SceneCaptureType", "GainControl");
        b.addFourNames(arrayList, "Contrast", "Saturation", "Sharpness", "DeviceSettingDescription");
        b.addFourNames(arrayList, "SubjectDistanceRange", "ImageUniqueID", "CameraOwnerName", "BodySerialNumber");
        b.addFourNames(arrayList, "LensSpecification", "LensMake", "LensModel", "LensSerialNumber");
        // From here the names are the GPS tags, starting with the version ID and reference/value
        // pairs such as latitude and longitude.
        b.addFourNames(arrayList, "GPSVersionID", "GPSLatitudeRef", "GPSLatitude", "GPSLongitudeRef");
        b.addFourNames(arrayList, "GPSLongitude", "GPSAltitudeRef", "GPSAltitude", "GPSTimeStamp");
        b.addFourNames(arrayList, "GPSSatellites", "GPSStatus", "GPSMeasureMode", "GPSDOP");
        b.addFourNames(arrayList, "GPSSpeedRef", "GPSSpeed", "GPSTrackRef", "GPSTrack");
        b.addFourNames(arrayList, "GPSImgDirectionRef", "GPSImgDirection", "GPSMapDatum", "GPSDestLatitudeRef");
        b.addFourNames(arrayList, "GPSDestLatitude", "GPSDestLongitudeRef", "GPSDestLongitude", "GPSDestBearingRef");
        b.addFourNames(arrayList, "GPSDestBearing", "GPSDestDistanceRef", "GPSDestDistance", "GPSProcessingMethod");
        b.addFourNames(arrayList, "GPSAreaInformation", "GPSDateStamp", "GPSDifferential", "GPSHPositioningError");
        // The last group mixes the interoperability index, the XMP packet and the two subfile type
        // tags.
        b.addFourNames(arrayList, "InteroperabilityIndex", "Xmp", "NewSubfileType", "SubfileType");
    }
}
