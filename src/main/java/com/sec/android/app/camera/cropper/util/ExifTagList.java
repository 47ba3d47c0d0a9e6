package com.sec.android.app.camera.cropper.util;

import java.util.ArrayList;

import androidx.room.coroutines.b;

public abstract class ExifTagList {
    /**
     * Public and mutable, so any change made by a caller affects every later reader. Each name is
     * written as an ExifInterface attribute string, e.g. "PhotographicSensitivity" or
     * "ISOSpeedLatitudeyyy", and must match it exactly.
     */
    public static final ArrayList exifTags;

    static {
        ArrayList arrayList = new ArrayList();
        // The field is assigned before the tags are added. This is safe because class
        // initialization completes before any other class can read it.
        exifTags = arrayList;
        b.z(arrayList, "ImageWidth", "ImageLength", "Compression", "Orientation");
        b.z(arrayList, "YCbCrPositioning", "XResolution", "YResolution", "ResolutionUnit");
        b.z(arrayList, "TransferFunction", "WhitePoint", "PrimaryChromaticities", "YCbCrCoefficients");
        b.z(arrayList, "ReferenceBlackWhite", "DateTime", "ImageDescription", "Make");
        b.z(arrayList, "Model", "Software", "Artist", "Copyright");
        b.z(arrayList, "ExifVersion", "FlashpixVersion", "ColorSpace", "Gamma");
        b.z(arrayList, "PixelXDimension", "PixelYDimension", "ComponentsConfiguration", "CompressedBitsPerPixel");
        b.z(arrayList, "MakerNote", "UserComment", "RelatedSoundFile", "DateTimeOriginal");
        b.z(arrayList, "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal", "OffsetTimeDigitized");
        b.z(arrayList, "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "ExposureTime");
        b.z(arrayList, "FNumber", "ExposureProgram", "SpectralSensitivity", "PhotographicSensitivity");
        b.z(arrayList, "OECF", "SensitivityType", "StandardOutputSensitivity", "RecommendedExposureIndex");
        b.z(arrayList, "ISOSpeed", "ISOSpeedLatitudeyyy", "ISOSpeedLatitudezzz", "ShutterSpeedValue");
        b.z(arrayList, "ApertureValue", "BrightnessValue", "ExposureBiasValue", "MaxApertureValue");
        b.z(arrayList, "SubjectDistance", "MeteringMode", "LightSource", "Flash");
        b.z(arrayList, "SubjectArea", "FocalLength", "FlashEnergy", "SpatialFrequencyResponse");
        b.z(arrayList, "FocalPlaneXResolution", "FocalPlaneYResolution", "FocalPlaneResolutionUnit", "SubjectLocation");
        b.z(arrayList, "ExposureIndex", "SensingMethod", "FileSource", "SceneType");
        b.z(arrayList, "CFAPattern", "CustomRendered", "ExposureMode", "WhiteBalance");
        b.z(arrayList, "DigitalZoomRatio", "FocalLengthIn35mmFilm", "SceneCaptureType", "GainControl");
        b.z(arrayList, "Contrast", "Saturation", "Sharpness", "DeviceSettingDescription");
        b.z(arrayList, "SubjectDistanceRange", "ImageUniqueID", "CameraOwnerName", "BodySerialNumber");
        b.z(arrayList, "LensSpecification", "LensMake", "LensModel", "LensSerialNumber");
        b.z(arrayList, "GPSVersionID", "GPSLatitudeRef", "GPSLatitude", "GPSLongitudeRef");
        b.z(arrayList, "GPSLongitude", "GPSAltitudeRef", "GPSAltitude", "GPSTimeStamp");
        b.z(arrayList, "GPSSatellites", "GPSStatus", "GPSMeasureMode", "GPSDOP");
        b.z(arrayList, "GPSSpeedRef", "GPSSpeed", "GPSTrackRef", "GPSTrack");
        b.z(arrayList, "GPSImgDirectionRef", "GPSImgDirection", "GPSMapDatum", "GPSDestLatitudeRef");
        b.z(arrayList, "GPSDestLatitude", "GPSDestLongitudeRef", "GPSDestLongitude", "GPSDestBearingRef");
        b.z(arrayList, "GPSDestBearing", "GPSDestDistanceRef", "GPSDestDistance", "GPSProcessingMethod");
        b.z(arrayList, "GPSAreaInformation", "GPSDateStamp", "GPSDifferential", "GPSHPositioningError");
        b.z(arrayList, "InteroperabilityIndex", "Xmp", "NewSubfileType", "SubfileType");
    }
}
